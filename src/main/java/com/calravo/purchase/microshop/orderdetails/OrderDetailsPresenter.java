/*
 * Presenter for the order details screen. It turns on the view's loading state and sends one HTTP
 * request whose response is parsed as OrderDetailsBean. OrderDetailsResponseCallback then hides
 * loading and delivers the result, or the error, back through the view held here.
 */
package com.calravo.purchase.microshop.orderdetails;

import android.view.View;

import com.calravo.purchase.app.http.RequestManager;
import com.calravo.purchase.microshop.MicroShopBase;
import com.calravo.purchase.microshop.bean.OrderDetailsBean;

/**
 * 订单详情Presenter
 *
 */
public class OrderDetailsPresenter extends MicroShopBase<OrderDetailsView> {

    OrderDetailsView view;

    public OrderDetailsPresenter(boolean needLogin, OrderDetailsView view) {
        super(needLogin);
        this.view = view;
    }

    /**
     * 加载订单详情
     *
     * @param params params[0] 为请求url，params[1] 为请求参数
     */
    public void loadOrderDetails(String... params) {
        view.showLoading();
        // Callers must pass at least two strings, the URL and then the request parameters; fewer
        // throws ArrayIndexOutOfBoundsException.
        String url = params[0];
        RequestManager.getInstance().requestDefault(url, params[1], OrderDetailsBean.class, new OrderDetailsResponseCallback(this));
    }

    @Override
    public void onRefreshButtonClick(View v) {
        super.onRefreshButtonClick(v);
        getModel().showRetry();
    }
}
