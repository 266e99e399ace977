/*
 * Back button handler for InspectionProductListActivity: a click runs the activity's onBackPressed
 * and then calls AppUtils.overrideTransitionAnim on the same activity with true.
 */
package com.calravo.purchase.microshop.storenew.activity;

import android.view.View;

import com.calravo.purchase.app.util.AppUtils;

class InspectionBackClickListener implements View.OnClickListener {

    final InspectionProductListActivity activity;

    InspectionBackClickListener(InspectionProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
        AppUtils.overrideTransitionAnim(activity, true);
    }
}
