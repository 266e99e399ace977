/*
 * Cart button handler for StoreNewProductListActivity. It asks the activity's StorePresenter to
 * open GoodsCartListActivity and then records the topbar_cart_native statistics event.
 */
package com.calravo.purchase.microshop.storenew.activity;

import android.view.View;

import com.calravo.purchase.microshop.goodscart.GoodsCartListActivity;
import com.calravo.purchase.microshop.storenew.presenter.StorePresenter;
import com.calravo.purchase.statistic.tracking.UmengStat;

class StoreNewProductListCartClickListener implements View.OnClickListener {

    final StoreNewProductListActivity activity;

    StoreNewProductListCartClickListener(StoreNewProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ((StorePresenter) activity.getPresenter()).openActivity(GoodsCartListActivity.class, false, null);
        UmengStat.trackEvent(activity.getApplicationContext(), "topbar_cart_native");
    }
}
