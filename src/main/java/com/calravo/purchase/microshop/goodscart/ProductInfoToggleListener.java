/*
 * Flips a product's display-mode selection when its info view is triggered and reports the new
 * state to the cart host.
 */
package com.calravo.purchase.microshop.goodscart;

import com.calravo.purchase.microshop.viewbean.common.ProductViewBean;
import com.calravo.purchase.microshop.model.ProductModel;
import com.calravo.purchase.microshop.view.ProductInfoView;

class ProductInfoToggleListener implements ProductInfoView.ProductInfoClickListener {
    final GoodsCartListNewAdapter adapter;
    final ProductModel productModel;
    final ProductViewBean viewBean;

    ProductInfoToggleListener(GoodsCartListNewAdapter adapter, ProductModel productModel, ProductViewBean viewBean) {
        this.adapter = adapter;
        this.productModel = productModel;
        this.viewBean = viewBean;
    }

    @Override
    public void onTriggered() {
        // The model is changed first, so the host sees the flag already flipped.
        productModel.setShowModelSelected(!productModel.isShowModelSelected());
        // Reports the new value: a selected product comes back as false, an unselected one as
        // true.
        adapter.cartHost.onProductChecked(productModel.isShowModelSelected(), viewBean);
    }
}
