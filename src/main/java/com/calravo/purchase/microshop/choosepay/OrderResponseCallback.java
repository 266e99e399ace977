/*
 * Receives the answer to PayMethodPresenter.submitOrder, which asks for OrderResponseForPayBean,
 * so onResponse casts to that type. On success the presenter's model hides loading and shows the
 * result. On an error only the loading on the presenter's view is hidden.
 */
package com.calravo.purchase.microshop.choosepay;

import com.android.volley.VolleyError;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.microshop.bean.OrderResponseForPayBean;

class OrderResponseCallback extends HttpCallback{

    final PayMethodPresenter presenter;

    OrderResponseCallback(PayMethodPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Object response) {
        OrderResponseForPayBean orderResponseBeanToPay = (OrderResponseForPayBean) response;
        handleResponse(orderResponseBeanToPay);
    }


    /**
     * api请求成功,处理具体业务
     * @param bean 服务器返回的数据
     */
    public void handleResponse(OrderResponseForPayBean bean) {
        // Nothing happens when the presenter has no model.
        if (presenter.getModel() != null) {
            presenter.getModel().hideLoading();
            presenter.getModel().showOrderResult(bean);
        }

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (presenter.view != null) {
            presenter.view.hideLoading();
        }
    }
}
