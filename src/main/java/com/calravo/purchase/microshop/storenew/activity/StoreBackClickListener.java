/*
 * Back button handler for StoreActivity: a click runs the activity's onBackPressed and then calls
 * AppUtils.overrideTransitionAnim on it with true.
 */
package com.calravo.purchase.microshop.storenew.activity;

import android.view.View;

import com.calravo.purchase.app.util.AppUtils;

class StoreBackClickListener implements View.OnClickListener {

    final StoreActivity activity;

    StoreBackClickListener(StoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
        AppUtils.overrideTransitionAnim(activity, true);
    }
}
