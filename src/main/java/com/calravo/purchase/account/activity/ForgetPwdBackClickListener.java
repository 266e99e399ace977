/*
 * Back-arrow listener for the forgot-password screen: it calls finish() directly, with no
 * onBackPressed and no transition override.
 */
package com.calravo.purchase.account.activity;

import android.view.View;

/**
 * 忘记密码顶部标题返回监听
 * 
 */
class ForgetPwdBackClickListener implements View.OnClickListener {
    final ForgetPwdActivity activity;

    ForgetPwdBackClickListener(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
