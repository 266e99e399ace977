/*
 * Back button handler for StoreFullCutActivity; a click only runs the activity's onBackPressed.
 */
package com.calravo.purchase.microshop.storenew.activity;

import android.view.View;

class StoreFullCutBackClickListener implements View.OnClickListener {

    final StoreFullCutActivity activity;

    StoreFullCutBackClickListener(StoreFullCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
