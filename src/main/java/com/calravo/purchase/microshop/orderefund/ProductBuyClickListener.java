/*
 * Opens the product detail screen for one product row. It passes the product id, the shop's id,
 * the version and the detail URL to the adapter's presenter, then records a buy tracking event.
 */
package com.calravo.purchase.microshop.orderefund;

import android.view.View;

import com.calravo.purchase.microshop.bean.ShopDetail;
import com.calravo.purchase.microshop.model.ProductModel;

class ProductBuyClickListener implements View.OnClickListener {
    final RefundListAdapter adapter;
    final ProductModel product;
    final ShopDetail shopDetail;

    ProductBuyClickListener(RefundListAdapter adapter, ProductModel product, ShopDetail shopDetail) {
        this.adapter = adapter;
        this.product = product;
        this.shopDetail = shopDetail;
    }

    @Override
    public void onClick(View v) {
        // Values come from the product and shop captured when the row was bound, so recycled views
        // get a new listener on each bind.
        adapter.presenter.openProductDetail(product.getProduct_id(), shopDetail.getId(), product.getVersion(), product.getProduct_detail_url());
        adapter.presenter.trackEvent("pc_order_refund_buy");
    }
}
