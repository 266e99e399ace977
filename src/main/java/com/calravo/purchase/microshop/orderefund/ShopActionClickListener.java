/*
 * Opens the store for one shop when a section header's right view is clicked, passing the shop's
 * id to the adapter's presenter. The header binds it only for shops that are not overseas.
 */
package com.calravo.purchase.microshop.orderefund;

import android.view.View;

import com.calravo.purchase.microshop.bean.ShopDetail;

class ShopActionClickListener implements View.OnClickListener {
    final RefundListAdapter adapter;
    final ShopDetail shopDetail;

    ShopActionClickListener(RefundListAdapter adapter, ShopDetail shopDetail) {
        this.adapter = adapter;
        this.shopDetail = shopDetail;
    }

    @Override
    public void onClick(View v) {
        adapter.presenter.openStore(shopDetail.getId());
    }
}
