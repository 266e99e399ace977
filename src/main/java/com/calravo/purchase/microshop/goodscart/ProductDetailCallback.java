/*
 * Delivers a product detail reply to the presenter. On status 0 it first gives each attribute
 * value a reference back to its key, so every value carries the key it belongs to, and then
 * reports the product. Other statuses and network errors report failure with a null product, and a
 * network error also shows a toast.
 */
package com.calravo.purchase.microshop.goodscart;

import com.calravo.core.exception.ErrorDispatcher;
import com.android.volley.VolleyError;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.app.http.error.NetErrorToaster;
import com.calravo.purchase.app.model.AttKey;
import com.calravo.purchase.app.model.AttrValue;
import com.calravo.purchase.app.model.Model;
import com.calravo.purchase.microshop.bean.response.MsProduct;

import java.util.List;

class ProductDetailCallback extends HttpCallback {

    final GoodsCartModel owner;

    ProductDetailCallback(GoodsCartModel owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object model) {
        handleProductDetail((Model) model);
    }

    public void handleProductDetail(Model model) {
        if (model.getStatus() == 0) {
            MsProduct product = model.getData().getProduct();
            List<AttKey> attKeys = product.getAttr_keys();
            // A product with no attribute keys skips the linking step and is reported as received.
            if (attKeys != null) {
                for (AttKey attKey : attKeys) {
                    List<AttrValue> attValues = attKey.getAttr_values();
                    for (AttrValue value : attValues) {
                        value.setAttKey(attKey);
                    }
                }
            }
            owner.presenter.onProductDetailLoaded(true, product);
        } else {
            owner.presenter.onProductDetailLoaded(false, (MsProduct) null);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.presenter.onProductDetailLoaded(false, (MsProduct) null);
        ErrorDispatcher.dispatch(new NetErrorToaster(), error);
    }
}
