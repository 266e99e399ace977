/*
 * Handles a tap on a shop row's more link: it logs the new-goods-more statistic, then lets the
 * adapter open that shop's new-arrivals list.
 */
package com.calravo.purchase.favorite;

import android.view.View;

import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.microshop.bean.response.ShopInfo;
import com.calravo.purchase.statistic.StatisticsHelper;

final class MoreClickListener implements View.OnClickListener {
    
    final FavoriteShopAdapter adapter;
    final ShopInfo shopInfo;
    
    MoreClickListener(FavoriteShopAdapter adapter, ShopInfo shopInfo) {
        this.adapter = adapter;
        this.shopInfo = shopInfo;
    }
    
    @Override
    public void onClick(View v) {
        // add stat
        StatisticsHelper.onEvent(CalravoApplication.getAppContext(), "pc_collect_store_newgoods_more");
        // The stat is sent first, so it is logged even when the adapter finds no activity to
        // start.
        adapter.openNewProductList(shopInfo);
    }
}
