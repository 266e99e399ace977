/*
 * List adapter that shows each ProductModel in its items as a ProductInfoView, reusing the
 * recycled view when one is passed in. Each bound row shows the product's image, name, SKU values
 * and price. Tapping a row opens the product detail page for that row's product.
 */
package com.calravo.purchase.microshop.goodscart;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.calravo.core.adapter.BaseListAdapter;
import com.calravo.purchase.R;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.microshop.model.ProductModel;
import com.calravo.purchase.microshop.view.ProductInfoView;

/**
 * 购物车的adapter
 */
public class GoodsCartAdapter extends BaseListAdapter<ProductModel> {


    public GoodsCartAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        ProductInfoView productInfoView = null;
        if (convertView == null) {
            productInfoView = new ProductInfoView(context);

        } else {
            productInfoView = (ProductInfoView) convertView;
        }

        bindProductView(productInfoView, position);

        return productInfoView;
    }

    private void bindProductView(ProductInfoView productInfoView, int position) {
        final ProductModel productModel = items.get(position);
        String num = productModel.getBuy_num();
        productInfoView.setPositiveImageVisible(true);
        productInfoView.setProductBuyNum(num);
        // Loads the product image into the row's image view, with store_default as the default
        // picture.
        ImageLoader.getInstance().displayImage(productInfoView.getProductImg(), productModel.getProduct_img_url(), R.drawable.store_default);
        productInfoView.setProductName(productModel.getTitle());
        productInfoView.setProductSku(productModel.getSku_values());
        productInfoView.setProductPrice(productModel.getSales_price());
        // A new listener is made on every bind and captures this row's model, so a recycled view
        // opens the product it currently shows.
        productInfoView.setOnProductInfoClick(new ProductClickListener(this, productModel));
        productInfoView.setProductBuyNum(-1);
        // Hides the selection control, so rows in this adapter offer no selection.
        productInfoView.setSelectVisible(false);
    }

}
