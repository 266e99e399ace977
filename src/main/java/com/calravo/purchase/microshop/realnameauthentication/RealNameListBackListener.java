/*
 * Makes the list page's top-bar back text act like the system back key by calling onBackPressed on
 * the activity.
 */
package com.calravo.purchase.microshop.realnameauthentication;

import android.view.View;

/***
 * 实名认证列表返回按钮点击
 */
class RealNameListBackListener implements View.OnClickListener {
    /*** RealNameAuthenticationListActivity */
    final RealNameAuthenticationListActivity activity;
    /***
     * 构造
     *
     * @param activity
     */
    RealNameListBackListener(RealNameAuthenticationListActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
