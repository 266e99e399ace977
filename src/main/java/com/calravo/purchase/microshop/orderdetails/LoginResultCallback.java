/*
 * Answers the login prompt raised by a product refund click. Choosing login starts the login
 * screen for result with request code 10 on that listener's activity. Skipping closes the
 * activity.
 */
package com.calravo.purchase.microshop.orderdetails;

import com.calravo.purchase.account.AccountNavigator;

class LoginResultCallback implements AccountNavigator.DialogCallback {

    final RefundClickListener parent;

    LoginResultCallback(RefundClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onLogin() {
        AccountNavigator.startLoginForResult(parent.activity, 10);
    }

    @Override
    public void onSkip() {
        parent.activity.finish();
    }
}
