/*
 * Handles the server reply to one OrderListLoader request. requestType holds the order status type
 * and resultType the from value passed to loadOrders. Every path calls onOrdersLoaded exactly
 * once, with nulls on any failure.
 */
package com.calravo.purchase.microshop.orderlist;

import com.calravo.core.exception.ErrorDispatcher;
import com.android.volley.VolleyError;
import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.app.http.error.NetErrorToaster;
import com.calravo.purchase.microshop.bean.OrderListResponse;

class OrderListResponseListener extends HttpCallback {
    final int requestType;
    final int resultType;
    final OrderListLoader loader;

    OrderListResponseListener(OrderListLoader loader, int requestType, int resultType) {
        this.loader = loader;
        this.requestType = requestType;
        this.resultType = resultType;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((OrderListResponse) response);
    }

    public void handleResponse(OrderListResponse response) {
        if (response.getStatus() == 0) {

            // Paging state and the overseas pay link are stored only for signed-in lists; type 5
            // pages locally in the loader.
            if (requestType != 5) {  // 有登录用户登录
                loader.page = response.getData().getPage();
                loader.totalPage = response.getData().getTotal_page();
                loader.overseaPayUrl = response.getData().getOversea_pay_url();
            }
            loader.callback.onOrdersLoaded(
                    response.getData().getPay_list(),
                    response.getData().getOrder_list(),
                    resultType
                    , response.getData().getPayActivity());
        } else if (response.getStatus() == -1) { // 未登录用户
            // Status -1 asks the presenter to retry after login, then reports an empty result.
            Logger.info("order", "status2;" + response.getStatus());
            loader.callback.retryAfterLogin();
            loader.callback.onOrdersLoaded(null, null, resultType, null);
        } else {
            // Statuses 1 and 2 also ask for login; any other nonzero status just reports an empty
            // result.
            if (response.getStatus() == 1
                    || response.getStatus() == 2) {
                loader.callback.requireLogin();
            }
            loader.callback.onOrdersLoaded(null, null, resultType, null);
        }
    }

    @Override
    public void onErrorResponse(VolleyError netWorkError) {
        // The empty result is delivered before the error is shown through NetErrorToaster.
        loader.callback.onOrdersLoaded(null, null, resultType, null);
        ErrorDispatcher.dispatch(new NetErrorToaster(), netWorkError);

    }

}
