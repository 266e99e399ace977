/*
 * Opens a product's detail by handing the cart host the product id, version, shop id and detail
 * URL read from its model.
 */
package com.calravo.purchase.microshop.goodscart;

import com.calravo.purchase.microshop.model.ProductModel;
import com.calravo.purchase.microshop.view.ProductInfoView;

class ProductDetailClickListener implements ProductInfoView.ProductInfoClickListener {
    final GoodsCartListNewAdapter adapter;
    final ProductModel productModel;

    ProductDetailClickListener(GoodsCartListNewAdapter adapter, ProductModel productModel) {
        this.adapter = adapter;
        this.productModel = productModel;
    }

    @Override
    public void onTriggered() {
        // All four values are read at tap time, so changes to the model after binding are picked
        // up.
        adapter.cartHost.onProductDetailClick(productModel.getProduct_id(), productModel.getProduct_version(), productModel.getShop_id(), productModel.getProduct_detail_url());



    }
}
