/*
 * Answers the login dialog that RefundClickListener shows when the user is not logged in: onLogin
 * starts login for result with request code 10 on the product list's activity, and onSkip finishes
 * that activity.
 */
package com.calravo.purchase.microshop.adapter;

import com.calravo.purchase.account.AccountNavigator;

class LoginCallback implements AccountNavigator.DialogCallback {

    final RefundClickListener parent;

    LoginCallback(RefundClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onLogin() {
        AccountNavigator
                .startLoginForResult(parent.adapter.activity, 10);
    }

    @Override
    public void onSkip() {
        parent.adapter.activity.finish();
    }
}
