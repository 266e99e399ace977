/*
 * Top-bar button handler for InspectionProductListActivity that passes the click to the activity's
 * StorePresenter as goToMainPage; any other presenter type makes the cast fail.
 */
package com.calravo.purchase.microshop.storenew.activity;

import android.view.View;

import com.calravo.purchase.microshop.storenew.presenter.StorePresenter;

class InspectionRefreshClickListener implements View.OnClickListener {

    final InspectionProductListActivity activity;

    InspectionRefreshClickListener(InspectionProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ((StorePresenter) activity.getPresenter()).goToMainPage();
    }
}
