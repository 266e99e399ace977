/*
 * Opens the detail page of a tapped new-product item and logs click statistics. It holds the same
 * list handed to the grid adapter, so a grid position maps straight to a product.
 */
package com.calravo.purchase.favorite;

import android.text.TextUtils;
import android.view.View;

import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.app.view.LineGridView;
import com.calravo.purchase.microshop.bean.response.Product;
import com.calravo.purchase.microshop.productdetailnew.activity.ProductDetailActivity;
import com.calravo.purchase.statistic.StatisticsHelper;

import java.util.ArrayList;

final class ProductClickListener implements LineGridView.OnItemClickListener {

    final FavoriteShopAdapter adapter;
    final ArrayList products;
    
    ProductClickListener(FavoriteShopAdapter adapter, ArrayList products) {
        this.adapter = adapter;
        this.products = products;
    }
    
    @Override
    public void onItemClick(View parent, View view, int position, long id) {
        // Without an activity from the presenter, the tap does nothing and no stats are sent.
        if (adapter.callback.getActivity2() != null) {
            // The raw list is cast item by item, so its entries must be Product.
            Product product = (Product) products.get(position);
            ProductDetailActivity.start(adapter.callback.getActivity2(),  product.getProduct_id(), "", "", 11,
                    product.getVersion(), false, product.getProduct_detail_url());
            // add stat
            StatisticsHelper.onEvent(CalravoApplication.getAppContext(), "pc_collect_store_newgoods");
            
            // One tap can log up to three events: the base one, plus the coupon and limited-buy
            // ones when those texts are non-empty.
            if (!TextUtils.isEmpty(product.getCoupon_grant_title())) {
                StatisticsHelper.onEvent(CalravoApplication.getAppContext(), "pc_collect_store_returncoupon_click");
            }
            
            if (!TextUtils.isEmpty(product.getLimited_buy())) {
                StatisticsHelper.onEvent(CalravoApplication.getAppContext(), "pc_collect_store_qianggou_click");
            }
        }
    }
    
}
