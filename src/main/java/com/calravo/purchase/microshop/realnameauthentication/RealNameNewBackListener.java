/*
 * Routes the add screen's top-bar back text to the activity's onBackPressed, so it matches the
 * system back key.
 */
package com.calravo.purchase.microshop.realnameauthentication;

import android.view.View;

/***
 * 新增实名认证界面返回键监听
 */
class RealNameNewBackListener implements View.OnClickListener {
    /***
     *  RealNameAuthenticationNewActivity
     */
    final RealNameAuthenticationNewActivity activity;

    /***
     * 构造
     *
     * @param activity
     */
    RealNameNewBackListener(RealNameAuthenticationNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
