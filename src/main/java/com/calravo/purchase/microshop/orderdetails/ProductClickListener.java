/*
 * Opens product details for one order line. It passes the product's id and version, isNeedVersion
 * set to true, and the activity's shop id and static id as extras. It then logs an event.
 */
package com.calravo.purchase.microshop.orderdetails;

import android.content.Intent;
import android.view.View;

import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.microshop.model.ProductModel;
import com.calravo.purchase.microshop.productdetailnew.activity.ProductDetailActivity;
import com.calravo.purchase.statistic.StatisticsHelper;

class ProductClickListener implements View.OnClickListener {

    final OrderDetailsActivity activity;
    final ProductModel product;

    ProductClickListener(OrderDetailsActivity activity, ProductModel product) {
        this.activity = activity;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ProductDetailActivity.class);
        intent.putExtra("productId", product.getProduct_id());
        intent.putExtra("version", product.getProduct_version());
        intent.putExtra("isNeedVersion", true);
        intent.putExtra("shopId", activity.shopId);
        intent.putExtra("static_id", activity.staticId);

        activity.startActivity(intent);
        // The event is logged against the application context instead of the activity, unlike most
        // listeners in this package.
        StatisticsHelper.UmengStat.trackEvent(CalravoApplication.getAppContext(), "pc_order_wuliu_productdetail");
    }
}
