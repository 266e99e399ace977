/*
 * Passes a tap on a shop's control to the cart host, which opens that shop by its id.
 */
package com.calravo.purchase.microshop.goodscart;

import android.view.View;

import com.calravo.purchase.microshop.bean.ShopDetail;

class ShopDeleteClickListener implements View.OnClickListener {
    final GoodsCartListNewAdapter adapter;
    final ShopDetail shopDetail;

    ShopDeleteClickListener(GoodsCartListNewAdapter adapter, ShopDetail shopDetail) {
        this.adapter = adapter;
        this.shopDetail = shopDetail;


    }

    @Override
    public void onClick(View v) {
        // The shop id is read at tap time from the bound shop detail.
        adapter.cartHost.openStore(shopDetail.getId());

    }
}
