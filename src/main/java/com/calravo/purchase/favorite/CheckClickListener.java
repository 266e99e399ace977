/*
 * Toggles a shop's checked flag when its row check box is clicked, then has the presenter recount
 * the selection.
 */
package com.calravo.purchase.favorite;

import android.view.View;

import com.calravo.purchase.microshop.bean.response.ShopInfo;

/**
 * 店铺选择框点击事件监听器
 */
final class CheckClickListener implements View.OnClickListener {

    final FavoriteShopAdapter adapter;
    final ShopInfo shop;
    
    CheckClickListener(FavoriteShopAdapter adapter, ShopInfo shop) {
        this.adapter = adapter;
        this.shop = shop;
    }
    
    @Override
    public void onClick(View v) {
        // Flips the model, not the view; the CheckBox has already toggled itself by the time the
        // click listener runs.
        shop.setChecked(!shop.isChecked());
        // 更新选中个数
        adapter.callback.updateSelectedCount();
    }
}
