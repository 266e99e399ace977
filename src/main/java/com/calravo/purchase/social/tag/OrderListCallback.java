/*
 * Receives the order list requested by TagSuggestPresenter.loadOrders and writes the outcome back
 * into that presenter. A successful, non-empty list is converted to product items, cached on the
 * presenter and shown. An empty list, a failing status or a network error each ask the presenter
 * for its empty or error state.
 */
package com.calravo.purchase.social.tag;

import com.android.volley.VolleyError;
import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.microshop.bean.OrderListResponse;

class OrderListCallback extends HttpCallback {
    final TagSuggestPresenter presenter;

    OrderListCallback(TagSuggestPresenter presenter) {

        this.presenter = presenter;
    }

    @Override
    public void onResponse(Object response) {
        handleOrderList((OrderListResponse) response);
    }

    public void handleOrderList(OrderListResponse orderList) {
        // Only status 0 with a data block counts as success; any other status, including -1, ends
        // in showLoadError.
        if (orderList.getStatus() == 0 && orderList.getData() != null) {
            if(!presenter.isViewDetached()) {
                if (AppUtils.isListEmpty(orderList.getData().getOrder_list())) {
                    presenter.showEmptyView();
                } else {
                    // Setting hasData makes later keyword searches filter the cached orderItems
                    // locally instead of requesting again, and stops empty and error views from
                    // covering the list.
                    presenter.hasData = true;
                    presenter.orderItems = presenter.toOrderItems(orderList.getData().getOrder_list());
                    presenter.showOrders(presenter.orderItems);
                }
            }
        } else if (orderList.getStatus() == -1) {
            Logger.warn("order", "status2;" + orderList.getStatus());
            presenter.showLoadError();
        } else {
            presenter.showLoadError();
        }
    }

    @Override
    public void onErrorResponse(VolleyError netWorkError) {
        presenter.showNetworkError(netWorkError);
    }
}
