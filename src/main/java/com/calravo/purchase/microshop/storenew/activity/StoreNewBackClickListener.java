/*
 * Back button handler for StoreNewActivity: a click runs onBackPressed and then calls
 * AppUtils.overrideTransitionAnim on the activity with true.
 */
package com.calravo.purchase.microshop.storenew.activity;

import android.view.View;

import com.calravo.purchase.app.util.AppUtils;

class StoreNewBackClickListener implements View.OnClickListener {

    final StoreNewActivity activity;

    StoreNewBackClickListener(StoreNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
        AppUtils.overrideTransitionAnim(activity, true);
    }
}
