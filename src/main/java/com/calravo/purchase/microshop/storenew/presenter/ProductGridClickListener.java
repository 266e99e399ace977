/*
 * Forwards a tap on a product grid cell to the store presenter, which opens that product's detail
 * page and then records the click for the tapped position.
 */
package com.calravo.purchase.microshop.storenew.presenter;

import android.view.View;

import com.calravo.purchase.app.view.ColumnAdapter;
import com.calravo.purchase.microshop.bean.response.Product;

/**
 *  宝贝列表点击监听
 */
class ProductGridClickListener implements ColumnAdapter.OnItemClickListener{

    final StorePresenter presenter;

    ProductGridClickListener(StorePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onItemClick2(View view, int position, long id) {
        // Positions at or past the presenter's product count are ignored; with four products
        // loaded, position 4 does nothing.
        if (position < presenter.loader.getProducts().size()) {
            presenter.openProductDetail((Product) presenter.loader.getProducts().get(position));
            presenter.trackProductClick(position);
        }
    }
}
