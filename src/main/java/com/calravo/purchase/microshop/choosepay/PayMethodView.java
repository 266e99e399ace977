/*
 * Callbacks the pay screens give PayMethodPresenter: loading toggles around a request, and
 * showOrderResult takes the order answer.
 */
package com.calravo.purchase.microshop.choosepay;

import com.calravo.core.view.BaseView;
import com.calravo.purchase.microshop.bean.OrderResponseForPayBean;

public interface PayMethodView extends BaseView {

    void showOrderResult(OrderResponseForPayBean orderResponseBeanToPay);

    void showLoading();
    void hideLoading();
}
