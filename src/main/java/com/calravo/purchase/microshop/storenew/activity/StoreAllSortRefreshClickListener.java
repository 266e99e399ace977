/*
 * Top-bar button handler for StoreAllProductSortActivity that passes the click to its
 * StorePresenter as goToMainPage; the presenter must be a StorePresenter for the cast.
 */
package com.calravo.purchase.microshop.storenew.activity;

import android.view.View;

import com.calravo.purchase.microshop.storenew.presenter.StorePresenter;

class StoreAllSortRefreshClickListener implements View.OnClickListener {

    final StoreAllProductSortActivity activity;

    StoreAllSortRefreshClickListener(StoreAllProductSortActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ((StorePresenter) activity.getPresenter()).goToMainPage();
    }
}
