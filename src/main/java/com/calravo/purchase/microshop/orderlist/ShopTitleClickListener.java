/*
 * Opens the store screen for the shop in an order header by passing its id to
 * OrderListAdapter2.openStore.
 */
package com.calravo.purchase.microshop.orderlist;

import android.view.View;

import com.calravo.purchase.microshop.bean.ShopDetail;

class ShopTitleClickListener implements View.OnClickListener {
    final OrderListAdapter2 adapter;
    final ShopDetail shop;

    ShopTitleClickListener(OrderListAdapter2 adapter, ShopDetail shop) {
        this.adapter = adapter;
        this.shop = shop;
    }

    @Override
    public void onClick(View v) {
        adapter.openStore(shop.getId());
    }
}
