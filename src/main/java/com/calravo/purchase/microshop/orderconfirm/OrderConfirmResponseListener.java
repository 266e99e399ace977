/*
 * Callback for the confirm-page requests: it dismisses the loading indicator and hands the
 * response and its refresh flag to handleConfirmResponse. On a network error, a page that already
 * has data sends the error to a NetErrorToaster, while a page with no data yet shows it through a
 * ViewNetErrorHandler on the empty view.
 */
package com.calravo.purchase.microshop.orderconfirm;

import com.calravo.core.exception.ErrorDispatcher;
import com.android.volley.VolleyError;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.app.http.error.NetErrorToaster;
import com.calravo.purchase.app.http.error.ViewNetErrorHandler;
import com.calravo.purchase.microshop.bean.response.OrderConfirm;

class OrderConfirmResponseListener extends HttpCallback {
    final OrderConfirmPresenter presenter;
    /**
     * Decides in handleConfirmResponse whether payment methods are reset; false resets them.
     */
    final boolean refresh;

    OrderConfirmResponseListener(OrderConfirmPresenter presenter, boolean refresh) {
        this.presenter = presenter;
        this.refresh = refresh;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((OrderConfirm) response);
    }

    public void handleResponse(OrderConfirm orderConfirm) {
        presenter.dismissLoadingDialog();
        presenter.handleConfirmResponse(orderConfirm, refresh);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        presenter.dismissLoadingDialog();
        //如果是后台还是null才设置emptyView
        if (presenter.orderData.getData() != null) {
            ErrorDispatcher.dispatch(new NetErrorToaster(presenter.getActivity2()), error);
        } else {
            ErrorDispatcher.dispatch(new ViewNetErrorHandler(presenter.getActivity2(), presenter.getEmptyView()), error);
        }
    }
}
