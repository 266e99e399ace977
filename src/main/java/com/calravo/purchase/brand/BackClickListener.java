/*
 * Top-bar click handler that forwards a tap on the left text to the activity's onBackPressed.
 */
package com.calravo.purchase.brand;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final NewBrandInsidePageActivity activity;

    BackClickListener(NewBrandInsidePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
