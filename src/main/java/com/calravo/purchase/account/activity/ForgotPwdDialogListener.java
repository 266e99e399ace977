/*
 * Commit-button listener for the no-password dialog: it simulates a tap on the login screen's
 * forgot-password view, so LoginActivity.onClick opens the forgot-password flow as if the user had
 * tapped it.
 */
package com.calravo.purchase.account.activity;

import android.view.View;

import com.calravo.purchase.view.CustomDialog;

/**
 * 设置密码按钮监听, 转到忘记密码
 * 
 */
class ForgotPwdDialogListener implements CustomDialog.DialogButtonListener {
    final LoginActivity activity;

    ForgotPwdDialogListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View v) {
        activity.forgotPwdView.performClick();
    }
}
