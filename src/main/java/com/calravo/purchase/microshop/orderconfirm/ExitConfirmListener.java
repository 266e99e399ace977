/*
 * Handler for the exit dialog's cancel button: records the quit-alert "yes" event, closes the
 * dialog, then finishes the activity that was passed to showExitDialog.
 */
package com.calravo.purchase.microshop.orderconfirm;

import android.app.Activity;
import android.view.View;

import com.calravo.purchase.statistic.tracking.UmengStat;
import com.calravo.purchase.view.CustomDialog;

class ExitConfirmListener implements CustomDialog.DialogButtonListener {
    final OrderConfirmActivity activity;
    final Activity activityToFinish;

    ExitConfirmListener(OrderConfirmActivity activity, Activity activityToFinish) {
        this.activity = activity;
        this.activityToFinish = activityToFinish;
    }

    @Override
    public void onButtonClick(View v) {
        UmengStat.trackEvent(activity, "preorder_confirmation_quitalert_yes");

        // Closing the dialog before finishing keeps it from outliving its host activity's window.
        activity.dismissExitDialog();
        activityToFinish.finish();
    }
}
