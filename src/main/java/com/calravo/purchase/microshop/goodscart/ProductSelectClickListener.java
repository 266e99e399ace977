/*
 * Flips a product's edit-mode selection on a tap and reports the new state to the cart host.
 */
package com.calravo.purchase.microshop.goodscart;

import android.view.View;

import com.calravo.purchase.microshop.viewbean.common.ProductViewBean;
import com.calravo.purchase.microshop.model.ProductModel;

class ProductSelectClickListener implements View.OnClickListener {
    final GoodsCartListNewAdapter adapter;
    final ProductModel productModel;
    final ProductViewBean viewBean;

    ProductSelectClickListener(GoodsCartListNewAdapter adapter, ProductModel productModel, ProductViewBean viewBean) {
        this.adapter = adapter;
        this.productModel = productModel;
        this.viewBean = viewBean;
    }

    @Override
    public void onClick(View v) {
        // Only the edit-mode flag changes; the display-mode selection is left as it is.
        productModel.setEditModelSelected(!productModel.isEditModelSelected());
        // The host receives the value after the flip, so false becomes true and true becomes
        // false.
        adapter.cartHost.onProductChecked(productModel.isEditModelSelected(), viewBean);
    }
}
