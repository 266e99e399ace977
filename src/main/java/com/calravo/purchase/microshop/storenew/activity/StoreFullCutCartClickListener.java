/*
 * Cart button handler for StoreFullCutActivity. Unlike the store pages, it opens the cart through
 * FullCutPresenter.openGoodsCart and then records pc_manjiancompain_cart; the presenter must be a
 * FullCutPresenter.
 */
package com.calravo.purchase.microshop.storenew.activity;

import android.view.View;

import com.calravo.purchase.microshop.storenew.presenter.FullCutPresenter;
import com.calravo.purchase.statistic.tracking.UmengStat;

class StoreFullCutCartClickListener implements View.OnClickListener {

    final StoreFullCutActivity activity;

    StoreFullCutCartClickListener(StoreFullCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ((FullCutPresenter) activity.getPresenter()).openGoodsCart();
        UmengStat.trackEvent(activity.getApplicationContext(), "pc_manjiancompain_cart");
    }
}
