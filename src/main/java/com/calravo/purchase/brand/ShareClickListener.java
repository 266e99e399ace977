/*
 * Handles taps on the top bar's right text by sending the user to the app's main page through the
 * activity.
 */
package com.calravo.purchase.brand;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final NewBrandInsidePageActivity activity;

    ShareClickListener(NewBrandInsidePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goMainPage();
    }
}
