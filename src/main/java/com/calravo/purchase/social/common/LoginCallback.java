/*
 * Handles the two choices of the login dialog opened by BaseAccessChecker. Choosing to log in
 * starts the login screen for a result on the stored activity with request code 10, and skipping
 * logs the account out.
 */
package com.calravo.purchase.social.common;

import android.app.Activity;

import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.account.AccountNavigator;

class LoginCallback implements AccountNavigator.DialogCallback {

    final BaseAccessChecker checker;
    final Activity activity;

    LoginCallback(BaseAccessChecker checker, Activity activity) {
        this.checker = checker;
        this.activity = activity;
    }

    @Override
    public void onLogin() {
        AccountNavigator.startLoginForResult(activity, 10);
    }

    @Override
    public void onSkip() {
        AccountManager.logout(activity);
    }
}
