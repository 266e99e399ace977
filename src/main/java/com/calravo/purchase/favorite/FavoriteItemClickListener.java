/*
 * Handles a tap on a favorite product's checkbox by flipping that product's checked flag and
 * asking the adapter's presenter to recompute the selected count.
 */
package com.calravo.purchase.favorite;

import android.view.View;

import com.calravo.purchase.app.model.Product;

/**
 * OnClickListener for checkbox view in favorite list
 */
class FavoriteItemClickListener implements View.OnClickListener {
    final FavoriteGoodAdapter adapter;
    final Product product;

    FavoriteItemClickListener(FavoriteGoodAdapter adapter, Product product) {
        this.adapter = adapter;
        this.product = product;
    }

    @Override
    public void onClick(View paramView) {
        product.setChecked(!product.isChecked());
        adapter.listener.updateSelectedCount();
    }
}
