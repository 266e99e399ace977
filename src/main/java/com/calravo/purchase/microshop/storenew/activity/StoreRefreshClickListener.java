/*
 * Top-bar button handler for StoreActivity that passes the click to its StorePresenter as
 * goToMainPage.
 */
package com.calravo.purchase.microshop.storenew.activity;

import android.view.View;

import com.calravo.purchase.microshop.storenew.presenter.StorePresenter;

class StoreRefreshClickListener implements View.OnClickListener {

    final StoreActivity activity;

    StoreRefreshClickListener(StoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ((StorePresenter) activity.getPresenter()).goToMainPage();
    }
}
