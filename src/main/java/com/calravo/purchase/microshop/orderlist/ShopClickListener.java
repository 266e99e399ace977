/*
 * Opens the store page for the shop in an order's group header by giving the shop's id to
 * OrderListAdapter.openStore.
 */
package com.calravo.purchase.microshop.orderlist;

import android.view.View;

import com.calravo.purchase.microshop.bean.ShopDetail;

class ShopClickListener implements View.OnClickListener {
    final OrderListAdapter owner;
    final ShopDetail shop;

    ShopClickListener(OrderListAdapter orderlistadapter, ShopDetail shopdetail) {
        super();
        owner = orderlistadapter;
        shop = shopdetail;
    }

    @Override
    public void onClick(View view) {
        owner.openStore(shop.getId());
    }
}
