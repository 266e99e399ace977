/*
 * Callback for the order submit request. On success it clears the presenter's submitting flag,
 * passes the response to handleConfirmStatus, then dismisses the loading indicator. On a network
 * error it clears the flag, dismisses the indicator and sends the error to a NetErrorToaster
 * through ErrorDispatcher.
 */
package com.calravo.purchase.microshop.orderconfirm;

import com.calravo.core.exception.ErrorDispatcher;
import com.android.volley.VolleyError;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.app.http.error.NetErrorToaster;
import com.calravo.purchase.microshop.bean.response.OrderConfirm;

class OrderConfirmPayListener extends HttpCallback {
    final OrderConfirmPresenter presenter;

    OrderConfirmPayListener(OrderConfirmPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((OrderConfirm) response);
    }

    public void handleResponse(OrderConfirm orderConfirm) {
        // Cleared first so the next tap on pay passes the duplicate-submit check in validateOrder.
        presenter.submitting = false;
        presenter.handleConfirmStatus(orderConfirm);
        presenter.dismissLoadingDialog();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        presenter.submitting = false;
        presenter.dismissLoadingDialog();
        ErrorDispatcher.dispatch(new NetErrorToaster(presenter.getActivity2()), error);
    }
}
