/*
 * Handles the confirm button on PayMethodActivity. It submits the order only when payMethod is
 * neither null nor empty; otherwise it shows a toast asking the user to choose a payment method.
 */
package com.calravo.purchase.microshop.choosepay;

import android.view.View;

import com.calravo.core.utils.toast.ToastUtils;

class ConfirmClickListener implements View.OnClickListener {
    final PayMethodActivity activity;

    ConfirmClickListener(PayMethodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.payMethod != null && !"".equals(activity.payMethod)) {
            activity.submitOrder();
        } else {
            ToastUtils.show(activity, "请选择支付方式");
        }
    }
}
