/*
 * Reports to the presenter whether the server accepted a cart update sent by
 * GoodsCartModel.syncCart. Status 0 counts as success and any other status as failure, with status
 * 1 or 2 triggering login first. A network error reports failure and shows a toast through the
 * error dispatcher.
 */
package com.calravo.purchase.microshop.goodscart;

import com.calravo.core.exception.ErrorDispatcher;
import com.android.volley.VolleyError;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.app.http.error.NetErrorToaster;
import com.calravo.purchase.app.model.Model;

class CartSyncCallback extends HttpCallback {

    final GoodsCartModel owner;

    CartSyncCallback(GoodsCartModel owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object model) {
        handleSubmitResult((Model) model);
    }

    public void handleSubmitResult(Model model) {
        if (model.getStatus() == 0) {
            owner.presenter.onCartSynced(true);
        } else {
            if (model.getStatus() == 2 || model.getStatus() == 1) {
                owner.presenter.login();
            }
            owner.presenter.onCartSynced(false);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.presenter.onCartSynced(false);
        ErrorDispatcher.dispatch(new NetErrorToaster(), error);
    }
}
