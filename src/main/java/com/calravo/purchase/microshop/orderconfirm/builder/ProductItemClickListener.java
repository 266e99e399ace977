/*
 * Opens the product detail screen for the order item captured when its row was bound. It starts
 * from the tapped view's context and passes the item's product id, shop id and version along with
 * fixed remaining arguments.
 */
package com.calravo.purchase.microshop.orderconfirm.builder;

import android.view.View;

import com.calravo.purchase.microshop.bean.OrderDetailsItem;
import com.calravo.purchase.microshop.productdetailnew.activity.ProductDetailActivity;

class ProductItemClickListener implements View.OnClickListener {
    final ProductItemAdapter owner;
    final OrderDetailsItem item;

    ProductItemClickListener(ProductItemAdapter owner, OrderDetailsItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        ProductDetailActivity.start(v.getContext(), item.getProduct_id(), item
                .getShop_id(), "", 8, item.getVersion(), true, null);
    }
}
