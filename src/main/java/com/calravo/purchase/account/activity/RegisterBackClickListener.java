/*
 * Back-arrow listener for the register screen: it only calls the activity's onBackPressed, with no
 * transition override.
 */
package com.calravo.purchase.account.activity;

import android.view.View;

/**
 * 注册顶部标题返回按钮监听
 * 
 */
class RegisterBackClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterBackClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
