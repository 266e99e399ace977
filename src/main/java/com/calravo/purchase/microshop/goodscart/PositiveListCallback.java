/*
 * Turns the server reply to a positive-list clear request into view calls. Status 0 reports
 * success; any other status reports failure, and status 2 signals an expired session first. A
 * reply is dropped when the presenter has no view, and a network error reports failure and shows a
 * toast.
 */
package com.calravo.purchase.microshop.goodscart;

import com.calravo.core.exception.ErrorDispatcher;
import com.android.volley.VolleyError;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.app.http.error.NetErrorToaster;
import com.calravo.purchase.app.model.Model;

class PositiveListCallback extends HttpCallback {

    final GoodsCartPositiveListPresenter presenter;

    PositiveListCallback(GoodsCartPositiveListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Object model) {
        handleDeleteResponse((Model) model);
    }

    public void handleDeleteResponse(Model model) {
        if (presenter.getCartView() != null) {
            if (model.getStatus() == 0) {
                presenter.getCartView().onDeleteResult(true);
            } else {
                if (model.getStatus() == 2) {
                    presenter.getCartView().onSessionExpired();
                }
                presenter.getCartView().onDeleteResult(false);
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        presenter.getCartView().onDeleteResult(false);
        ErrorDispatcher.dispatch(new NetErrorToaster(), error);
    }
}
