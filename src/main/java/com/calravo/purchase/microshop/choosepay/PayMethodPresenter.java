package com.calravo.purchase.microshop.choosepay;

import com.calravo.purchase.app.http.RequestManager;
import com.calravo.purchase.microshop.MicroShopBase;
import com.calravo.purchase.microshop.bean.OrderResponseForPayBean;

public class PayMethodPresenter extends MicroShopBase<PayMethodView> {

    PayMethodView view;

    public PayMethodPresenter(boolean needLogin, PayMethodView view) {
        super(needLogin);
        this.view = view;
    }

    /**
     * Expects at least two params: index 0 is the URL and index 1 is the request body. Loading is
     * shown before the request is sent.
     */
    public void submitOrder(String ... urlParams) {
        view.showLoading();
        String url = urlParams[0];
        String requestBody = urlParams[1];
        RequestManager.getInstance().requestDefault(url, requestBody, OrderResponseForPayBean.class, new OrderResponseCallback(this));
	}

    /**
     * Shows the pay methods again, as after a login round trip. The screen keeps the list it was
     * opened with; orderCreated tells whether the last order answer was a success.
     */
    public void loadPayMethods(boolean orderCreated, boolean showLoading) {
        if (showLoading) {
            view.showLoading();
        }
        if (view instanceof PayMethodActivity) {
            ((PayMethodActivity) view).updatePaymentViews();
        }
        view.hideLoading();
    }
}
