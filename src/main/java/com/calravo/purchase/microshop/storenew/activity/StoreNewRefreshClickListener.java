/*
 * Top-bar button handler for StoreNewActivity that passes the click to its StorePresenter as
 * goToMainPage.
 */
package com.calravo.purchase.microshop.storenew.activity;

import android.view.View;

import com.calravo.purchase.microshop.storenew.presenter.StorePresenter;

class StoreNewRefreshClickListener implements View.OnClickListener {

    final StoreNewActivity activity;

    StoreNewRefreshClickListener(StoreNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ((StorePresenter) activity.getPresenter()).goToMainPage();
    }
}
