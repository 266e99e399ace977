/*
 * Back button handler for StoreAllProductSortActivity; a click only runs the activity's
 * onBackPressed, with no transition call.
 */
package com.calravo.purchase.microshop.storenew.activity;

import android.view.View;

class StoreAllSortBackClickListener implements View.OnClickListener {

    final StoreAllProductSortActivity activity;

    StoreAllSortBackClickListener(StoreAllProductSortActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
