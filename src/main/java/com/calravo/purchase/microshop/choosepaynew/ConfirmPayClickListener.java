/*
 * Confirm button handler for PayMethodNewActivity: it submits the payment when a method is
 * selected and otherwise asks the user to choose one.
 */
package com.calravo.purchase.microshop.choosepaynew;

import android.view.View;

import com.calravo.core.utils.toast.ToastUtils;

/**
 * @ClassName: ConfirmPayClickListener
 */
class ConfirmPayClickListener implements View.OnClickListener {
    final PayMethodNewActivity activity;

    ConfirmPayClickListener(PayMethodNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        //1 判断是否选择支付
        if (!"".equals(activity.getSelectedPayName())) {
            // getSelectedPayName returns an empty string when nothing is selected, which is what
            // the check above relies on.
            activity.submitPay();
        } else {
            ToastUtils.show(activity, "请选择支付方式");
        }
    }
}
