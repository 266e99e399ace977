/*
 * Receives the order details result for one presenter. On success it casts the response to
 * OrderDetailsBean and hands it to the view. On failure it dispatches the Volley error to a
 * handler bound to the presenter's activity and empty view. Both paths hide loading first.
 */
package com.calravo.purchase.microshop.orderdetails;

import com.calravo.core.exception.ErrorDispatcher;
import com.android.volley.VolleyError;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.app.http.error.ViewNetErrorHandler;
import com.calravo.purchase.microshop.bean.OrderDetailsBean;

class OrderDetailsResponseCallback extends HttpCallback {

    final OrderDetailsPresenter presenter;

    OrderDetailsResponseCallback(OrderDetailsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Object response) {
        // The cast holds because loadOrderDetails requests OrderDetailsBean as the response class.
        onDetailsLoaded((OrderDetailsBean) response);
    }

    public void onDetailsLoaded(OrderDetailsBean response) {
        presenter.view.hideLoading();
        presenter.view.showOrderDetails(response);
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        presenter.view.hideLoading();
        ErrorDispatcher.dispatch(new ViewNetErrorHandler(presenter.getActivity(), presenter.emptyView), error);
    }
}
