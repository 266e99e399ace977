/*
 * Handler for the exit dialog's commit button; it only records the quit-alert "no" event and
 * finishes no activity.
 */
package com.calravo.purchase.microshop.orderconfirm;

import android.view.View;

import com.calravo.purchase.statistic.tracking.UmengStat;
import com.calravo.purchase.view.CustomDialog;

class ExitCancelListener implements CustomDialog.DialogButtonListener {
    final OrderConfirmActivity activity;

    ExitCancelListener(OrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View v) {
        UmengStat.trackEvent(activity, "preorder_confirmation_quitalert_no");
    }
}
