/*
 * Handles the shop product-list reply from StorePresenter.loadProductList. A successful reply with
 * data is stored in presenter.productListData, and then the view refreshes its header. A non-zero
 * status is reported to the view and shown as a message.
 */
package com.calravo.purchase.microshop.storenew;

import com.android.volley.VolleyError;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.microshop.bean.response.ProductListModular;

class StoreProductListCallback extends HttpCallback {

    final StorePresenter presenter;

    StoreProductListCallback(StorePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Object responseObj) {
        ProductListModular result = (ProductListModular) responseObj;
        handleProductListResponse(result);
    }

    public void handleProductListResponse(ProductListModular result) {
        if (result != null) {
            // Progress is hidden for every server reply, with or without data. Network errors hide it
            // in onErrorResponse.
            if (result.getStatus() == 0) {
                if (result.getData() != null) {
                    presenter.productListData = result.getData();
                    // productListData is set first, so it is already in place when refreshHeader
                    // runs.
                    presenter.view.refreshHeader();
                    presenter.view.hideProgress();
                } else {
                    presenter.view.hideProgress();
                }
            } else {
                // A failed status goes to both the status-error hook and the message display
                // before progress is hidden.
                presenter.view.showProductStatusError(result.getStatus());
                presenter.view.showStatusMessage(result.getStatus());
                presenter.view.hideProgress();
            }
        } else {
            presenter.view.hideProgress();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        presenter.view.hideProgress();
        presenter.view.showProductNetError(error);
        presenter.view.reportNetError(error);
    }
}
