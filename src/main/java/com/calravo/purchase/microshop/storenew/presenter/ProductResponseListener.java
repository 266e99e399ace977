/*
 * Handles the reply to a product request for the item at a fixed list position. It casts the
 * response to Model, and both a reply and an error dismiss the owner's loading dialog.
 */
package com.calravo.purchase.microshop.storenew.presenter;

import com.android.volley.VolleyError;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.app.model.Model;
import com.calravo.purchase.microshop.bean.response.MsProduct;

/**
 * 响应
 */
class ProductResponseListener extends HttpCallback {

    @SuppressWarnings("rawtypes")
    @Override
    public void onResponse(Object response) {
        Model model = (Model) response;
        onModelLoaded(model);
    }

    final int position;
    ProductResponseListener(FullCutPresenter owner, int position) {
        super();
        this.owner = owner;
        this.position = position;
    }
    final FullCutPresenter owner;
    @SuppressWarnings("rawtypes")
    public void onModelLoaded(Model model) {
        owner.dismissLoadingDialog();
        // Only a status of 0 with non-null data opens the owner's SKU page for the stored
        // position; any other reply just closes the dialog.
        if (model != null && model.getStatus() == 0) {
            if (model.getData() != null) {
                MsProduct product = model.getData().getProduct();
                owner.openSkuPage(product, position);

            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.dismissLoadingDialog();

    }
}
