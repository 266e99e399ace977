/*
 * Right top-bar button handler for StoreNewProductListActivity that passes the click to its
 * StorePresenter as goToMainPage.
 */
package com.calravo.purchase.microshop.storenew.activity;

import android.view.View;

import com.calravo.purchase.microshop.storenew.presenter.StorePresenter;

class StoreNewProductListRefreshClickListener implements View.OnClickListener {

    final StoreNewProductListActivity activity;

    StoreNewProductListRefreshClickListener(StoreNewProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ((StorePresenter) activity.getPresenter()).goToMainPage();
    }
}
