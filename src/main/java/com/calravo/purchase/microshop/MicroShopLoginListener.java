/*
 * Login dialog callback for MicroShopBase: choosing login starts the login screen for a result
 * with request code 10 on the presenter's activity, and skipping finishes that activity only when
 * the stored flag is true.
 */
package com.calravo.purchase.microshop;

import com.calravo.purchase.account.AccountNavigator;

class MicroShopLoginListener implements AccountNavigator.DialogCallback {

    final MicroShopBase activity;
    final boolean finishOnSuccess;

    MicroShopLoginListener(MicroShopBase activity, boolean finishOnSuccess) {
        this.activity = activity;
        this.finishOnSuccess = finishOnSuccess;
    }

    @Override
    public void onLogin() {
        AccountNavigator.startLoginForResult(activity.getActivity2(), 10);
    }

    @Override
    public void onSkip() {
        if (finishOnSuccess) {
            activity.getActivity2().finish();
        }
    }
}
