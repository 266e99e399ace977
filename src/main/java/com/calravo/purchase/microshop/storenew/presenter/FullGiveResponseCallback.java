/*
 * Handles the buy-give response from FullCutPresenter.requestFullGive, using the presenter's
 * loading dialog, empty view and FullCutView. The success and error paths both dismiss the dialog
 * first and then stop if the activity is gone or finishing. Network failures go through
 * ErrorDispatcher with a ViewNetErrorHandler on the presenter's empty view.
 */
package com.calravo.purchase.microshop.storenew.presenter;

import com.calravo.core.exception.ErrorDispatcher;
import com.android.volley.VolleyError;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.app.http.error.ViewNetErrorHandler;
import com.calravo.purchase.microshop.bean.StoreFullGiveBean;
import com.calravo.purchase.microshop.model.BuyGiveActivity;
import com.calravo.purchase.microshop.result.CodeResultHandler;

class FullGiveResponseCallback extends HttpCallback {

        final FullCutPresenter presenter;

        FullGiveResponseCallback(FullCutPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onResponse(Object response) {
            this.handleFullGiveResponse((StoreFullGiveBean) response);
        }

        public void handleFullGiveResponse(StoreFullGiveBean response) {
            presenter.dismissLoadingDialog();
            if (presenter.getActivity2() == null || presenter.getActivity2().isFinishing()) {
                return;
            }
            // A missing response or data shows the empty state. A non-success status goes to
            // CodeResultHandler instead.
            if (response != null && (response.getData() != null || !response.isRequestSuccess())) {
                // A null response, or a success without data, shows the empty state. A success
                // with data hides it and calls showBuyGive, and any non-success status goes to
                // CodeResultHandler even when data is present.
                if (response.isRequestSuccess()) {
                    if (presenter.emptyView != null) {
                        presenter.emptyView.hide();
                    }
                    BuyGiveActivity data = response.getData();
                    presenter.fragmentView.showBuyGive(data);
                } else {
                    new CodeResultHandler(presenter.getActivity2(), response.getStatus(), false, true);
                }
            } else {
                presenter.getEmptyView().showEmpty();
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            presenter.dismissLoadingDialog();
            if (presenter.getActivity2() == null || presenter.getActivity2().isFinishing()) {
                return;
            }
            ErrorDispatcher.dispatch(new ViewNetErrorHandler(presenter.getActivity2(), presenter.emptyView), error);
        }
    }
