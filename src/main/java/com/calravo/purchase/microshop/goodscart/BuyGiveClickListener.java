/*
 * Forwards a tap on a buy-give row to the cart host with the row's view bean, then records a
 * tracking event.
 */
package com.calravo.purchase.microshop.goodscart;

import android.view.View;

import com.calravo.purchase.microshop.goodscart.viewbean.BuyGiveViewBean;
import com.calravo.purchase.statistic.tracking.UmengStat;

class BuyGiveClickListener implements View.OnClickListener {
    final GoodsCartListNewAdapter adapter;
    final BuyGiveViewBean buyGiveBean;

    BuyGiveClickListener(GoodsCartListNewAdapter adapter, BuyGiveViewBean buyGiveBean) {
        this.adapter = adapter;
        this.buyGiveBean = buyGiveBean;
    }

    @Override
    public void onClick(View v) {
        adapter.cartHost.onBuyGiveClick(buyGiveBean);
        // The event is sent after the host call, using the adapter's context, on every tap
        // whatever the host does with it.
        UmengStat.trackEvent(adapter.context, "pc_cart_manzeng_compain_click");
    }
}
