/*
 * Shows a dialog that cannot be cancelled when stored preferences mark the user as a first payer,
 * offering a page with payment help. checkFirstPay is the entry point. The two button listeners
 * call back into dismissDialog and openPayCourse. The helper keeps a single dialog reference, and
 * errors while showing or dismissing are logged rather than thrown.
 */
package com.calravo.purchase.microshop.firstpay;

import android.app.Activity;

import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.R;
import com.calravo.purchase.app.storage.preferences.AppPreferences;
import com.calravo.purchase.view.CustomDialog;
import com.calravo.purchase.webview.MyWebViewActivity;

public class FirstPayHelper {
    /**
     * Dialog held by this helper; each showFirstPayFailedDialog call replaces it.
     */
    private CustomDialog dialog;
    public void checkFirstPay(Activity activity) {
        Logger.log("yedr[handleFirstPay]", "isFirstPay-->" + AppPreferences.getInstance().isFirstPay(activity));
        if(AppPreferences.getInstance().isFirstPay(activity)) {
            showFirstPayFailedDialog(activity);
        }
    }

    private void showFirstPayFailedDialog(Activity activity) {
        try {
            // Closes any dialog still showing before a new one replaces the reference.
            dismissDialog();
            dialog = new CustomDialog(activity);
            dialog.setTitle(AppManager.getInstance().getString(R.string.dialog_exit_title));
            dialog.setMessage(AppManager.getInstance().getString(R.string.first_pay_failed_message));
            dialog.setSubMessage(AppManager.getInstance().getString(R.string.first_pay_failed_submessage));
            // Back presses and outside taps cannot close the dialog, so the two buttons are the
            // only way out.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCommitButton(AppManager.getInstance().getString(R.string.dialog_exit_button_commit), new FirstPayConfirmListener(this, activity));
            dialog.setCancelButton(AppManager.getInstance().getString(R.string.dialog_exit_button_cancel), new FirstPayCancelListener(this));
            dialog.show();
        } catch (Throwable e) {
            Logger.log(String.valueOf(e.getMessage()));
        }
    }

    final void openPayCourse(Activity activity) {
        MyWebViewActivity.start(activity, activity.getResources().getString(R.string.order_pay_course), "http://events.shop.example/notice/pay1.html");
    }

    final void dismissDialog(){
        try {
            // Only a showing dialog is dismissed and cleared; otherwise the reference is kept.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Throwable e) {
            Logger.log(String.valueOf(e.getMessage()));
        }
    }
}
