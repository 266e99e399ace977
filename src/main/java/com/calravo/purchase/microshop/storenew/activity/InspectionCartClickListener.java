/*
 * Cart button handler for InspectionProductListActivity. It asks the activity's presenter to open
 * GoodsCartListActivity and then records the topbar_cart_native statistics event; getPresenter
 * must return a StorePresenter or the cast throws ClassCastException.
 */
package com.calravo.purchase.microshop.storenew.activity;

import android.view.View;

import com.calravo.purchase.microshop.goodscart.GoodsCartListActivity;
import com.calravo.purchase.microshop.storenew.presenter.StorePresenter;
import com.calravo.purchase.statistic.tracking.UmengStat;

class InspectionCartClickListener implements View.OnClickListener {

    final InspectionProductListActivity activity;

    InspectionCartClickListener(InspectionProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ((StorePresenter) activity.getPresenter()).openActivity(GoodsCartListActivity.class, false, null);
        // The statistics call runs after the open request and uses the application context, not
        // the activity.
        UmengStat.trackEvent(activity.getApplicationContext(), "topbar_cart_native");

    }
}
