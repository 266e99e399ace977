/*
 * Fetches pages of orders and reports them to an OrderListPresenter. Signed-in lists page through
 * the server using page and totalPage. Status type 5 instead reads stored local orders page by
 * page and asks the server for them anonymously. In both cases OrderListResponseListener writes
 * back the paging state and delivers the result.
 */
package com.calravo.purchase.microshop.orderlist;

import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.http.RequestManager;
import com.calravo.purchase.app.storage.db.StorageDbManager;
import com.calravo.purchase.app.storage.db.autogen.Order;
import com.calravo.purchase.microshop.api.MicroShopApi;
import com.calravo.purchase.microshop.bean.OrderListResponse;

import java.util.List;

public class OrderListLoader {
    int page = 0;
    String overseaPayUrl; // 海外订单的支付链接

    int totalPage = 1;
    OrderListPresenter callback;

    public OrderListLoader(OrderListPresenter callback) {
        this.callback = callback;
    }

    public void loadOrders(int orderStatusType, int from) {
        String apiQuery;

        // from values 0 and 2 restart at the first page; other values continue from the current
        // page.
        if (from == 0 || from == 2) {
            page = 0;
            totalPage = 1;
        }

        if (orderStatusType != 5) {
            // When all pages are loaded, for example page 2 of totalPage 2, an empty result is
            // reported without a request.
            if (page >= totalPage) {
                callback.onOrdersLoaded(null, null, from, null);
                return;
            }
            // Asks for page + 1 with 10 orders per page.
            apiQuery = MicroShopApi.getAllOrders(orderStatusType, page + 1, 10);
        } else {
            StorageDbManager orderDBManager = StorageDbManager.getInstance(CalravoApplication.getAppContext());
            List<Order> orders = orderDBManager.queryOrderPage(page);
            if (orders == null || orders.isEmpty()) {
                // 本地没有更多的数据
                callback.onOrdersLoaded(null, null, from, null);
                return;
            }
            // Local paging advances here, before the response, because the listener does not
            // update page for type 5.
            page++;
            apiQuery = MicroShopApi.getAnonymousOrders(orders);
        }
        RequestManager.getInstance().requestDefault(
                ApiUrls.wxBaseUrlString,
                apiQuery,
                OrderListResponse.class,
                new OrderListResponseListener(this, orderStatusType, from)
        );
    }

    public String getOverseaPayUrl() {
        return overseaPayUrl;
    }
}
