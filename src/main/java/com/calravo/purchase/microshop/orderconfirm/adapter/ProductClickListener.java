/*
 * Click handler bound to one order row item; it opens the product detail screen with that item's
 * product id, shop id and version, using the owning adapter's context.
 */
package com.calravo.purchase.microshop.orderconfirm.adapter;

import android.view.View;

import com.calravo.purchase.microshop.bean.OrderDetailsItem;
import com.calravo.purchase.microshop.productdetailnew.activity.ProductDetailActivity;

/**
 * Opens the product detail page for the clicked item
 */
class ProductClickListener implements View.OnClickListener {
    final OrderProductAdapter adapter;
    final OrderDetailsItem item;

    ProductClickListener(OrderProductAdapter adapter, OrderDetailsItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The version is turned into a string by concatenation.
        ProductDetailActivity.start(adapter.context, item.getProduct_id(), item.getShop_id(), "", 0, item.getVersion() + "", true, null);
    }
}
