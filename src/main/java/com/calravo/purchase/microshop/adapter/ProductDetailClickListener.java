/*
 * Opens the product detail screen for the product bound to one order row, passing the adapter's
 * activity, order number and source type plus the product's id, version and detail URL, then logs
 * a statistics event. It reads orderNo and sourceType at click time, so setter changes made on the
 * adapter after binding still apply.
 */
package com.calravo.purchase.microshop.adapter;

import android.view.View;

import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.microshop.model.ProductModel;
import com.calravo.purchase.microshop.productdetailnew.activity.ProductDetailActivity;
import com.calravo.purchase.statistic.tracking.UmengStat;

class ProductDetailClickListener implements View.OnClickListener {

    final ProductListAdapter adapter;
    final ProductModel product;

    ProductDetailClickListener(ProductListAdapter adapter, ProductModel product) {
        this.adapter = adapter;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        ProductDetailActivity.start(adapter.activity, product.getProduct_id(),
                adapter.orderNo, "", adapter.sourceType,
                product.getProduct_version(), true, product.getProduct_detail_url());
        UmengStat.trackEvent(CalravoApplication.getAppContext(), "pc_order_wuliu_productdetail");
    }
}
