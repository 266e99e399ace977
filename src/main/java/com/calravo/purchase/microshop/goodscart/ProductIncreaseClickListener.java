/*
 * Passes a tap on a product's plus control to the cart host as an increase of that product.
 */
package com.calravo.purchase.microshop.goodscart;

import android.view.View;

import com.calravo.purchase.microshop.viewbean.common.ProductViewBean;

class ProductIncreaseClickListener implements View.OnClickListener {
    final GoodsCartListNewAdapter adapter;
    final ProductViewBean viewBean;

    ProductIncreaseClickListener(GoodsCartListNewAdapter adapter, ProductViewBean viewBean) {
        this.adapter = adapter;
        this.viewBean = viewBean;
    }

    @Override
    public void onClick(View v) {
        // The host receives the view bean bound when the row was built.
        adapter.cartHost.onIncreaseClick(viewBean);


    }
}
