/*
 * Handles the server reply to a cart delete request sent by GoodsCartModel. On status 0 it lowers
 * the cached cart count by the number of deleted products and reports success to the presenter.
 * Any other status, or a network failure, reports failure instead, and status 1 or 2 sends the
 * user to login first.
 */
package com.calravo.purchase.microshop.goodscart;

import com.calravo.core.exception.ErrorDispatcher;
import com.android.volley.VolleyError;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.app.http.error.NetErrorToaster;
import com.calravo.purchase.app.model.Model;

import java.util.ArrayList;

class CartDeleteCallback extends HttpCallback {

    final GoodsCartModel owner;
    /**
     * Holds the beans that were sent for deletion; only its size is used here, to lower the cached
     * count.
     */
    final ArrayList deletedProducts;

    CartDeleteCallback(GoodsCartModel owner, ArrayList deletedProducts) {
        this.owner = owner;
        this.deletedProducts = deletedProducts;
    }

    @Override
    public void onResponse(Object model) {
        handleDeleteResult((Model) model);
    }

    public void handleDeleteResult(Model model) {
        if (model.getStatus() == 0) {
            owner.decreaseGoodscartNum(deletedProducts.size());
            owner.presenter.onProductsDeleted(true);
        } else {
            if (model.getStatus() == 2 || model.getStatus() == 1) {
                owner.presenter.login();
            }
            owner.presenter.onProductsDeleted(false);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.presenter.onProductsDeleted(false);
        ErrorDispatcher.dispatch(new NetErrorToaster(), error);
    }
}
