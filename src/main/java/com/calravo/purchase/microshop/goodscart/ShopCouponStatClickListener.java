/*
 * Records a tracking event for a tap on a shop's coupon entry, then asks the cart host to show
 * that shop's coupons.
 */
package com.calravo.purchase.microshop.goodscart;

import android.view.View;

import com.calravo.purchase.microshop.bean.ShopDetail;
import com.calravo.purchase.statistic.tracking.UmengStat;

class ShopCouponStatClickListener implements View.OnClickListener {
    final GoodsCartListNewAdapter adapter;
    final ShopDetail shopDetail;

    ShopCouponStatClickListener(GoodsCartListNewAdapter adapter, ShopDetail shopDetail) {
        this.adapter = adapter;
        this.shopDetail = shopDetail;
    }

    @Override
    public void onClick(View v) {
        UmengStat.trackEvent(adapter.context, "pc_mycart_storecoupons");
        // The shop id is read at tap time.
        adapter.cartHost.onShopCouponClick(shopDetail.getId());
    }
}
