/*
 * Starts a payment through PayUtil from the order's pay type and order info, passing the bridge
 * along with the host activity.
 */
package com.calravo.purchase.webview;

import com.calravo.purchase.microshop.bean.OrderResponsePayInfosBean;
import com.calravo.purchase.pay.PayOrder;
import com.calravo.purchase.pay.PayUtil;

/**
 * 支付任务
 *
 */
class PayTask2 implements Runnable {

    final JsBridge bridge;
    final OrderResponsePayInfosBean payInfo;

    PayTask2(JsBridge bridge, OrderResponsePayInfosBean payInfo) {
        this.bridge = bridge;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        // A null payInfo is skipped silently, with no callback to the page.
        if (payInfo != null) {
            PayUtil.pay(this.bridge.webViewHost.getActivity(), bridge, new PayOrder(payInfo.getPay_type(), payInfo.getOrder_info()));
        }
    }
}
