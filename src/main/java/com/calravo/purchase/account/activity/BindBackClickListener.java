/*
 * Back-arrow listener for the bind screen: it calls the activity's onBackPressed and then
 * AppUtils.overrideTransitionAnim with true, in that order.
 */
package com.calravo.purchase.account.activity;

import android.view.View;

import com.calravo.purchase.app.util.AppUtils;

/**
 * 顶部标题返回按钮监听
 * 
 */
class BindBackClickListener implements View.OnClickListener {
    final BindAccountActivity activity;

    BindBackClickListener(BindAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
        AppUtils.overrideTransitionAnim(activity, true);
    }
}
