/*
 * Opens the product detail page for a row's product when its info view is triggered, using the
 * adapter's context.
 */
package com.calravo.purchase.microshop.goodscart;

import com.calravo.purchase.microshop.model.ProductModel;
import com.calravo.purchase.microshop.productdetailnew.activity.ProductDetailActivity;
import com.calravo.purchase.microshop.view.ProductInfoView;

class ProductClickListener implements ProductInfoView.ProductInfoClickListener {

    final GoodsCartAdapter adapter;
    final ProductModel product;

    ProductClickListener(GoodsCartAdapter adapter, ProductModel productModel) {
        this.adapter = adapter;
        this.product = productModel;
    }

    @Override
    public void onTriggered() {
        // The version is passed as a string, and a blank string and false fill two of the other
        // fixed arguments.
        ProductDetailActivity.start(adapter.context, product.getProduct_id(), product.getShop_id(), "",
                5, product.getVersion() + "", false,
                product.getProduct_detail_url());
    }
}
