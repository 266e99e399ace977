/*
 * Login dialog callback for ResultHandler: login starts the login screen for a result with request
 * code 10, while skipping logs the account out and then either finishes the activity or, when not
 * finishing, reports an empty message with the handler's code to any callback.
 */
package com.calravo.purchase.microshop.result;

import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.account.AccountNavigator;

/**
 * Description: 进行登录
 */

class AccountLoginListener implements AccountNavigator.DialogCallback {

    final ResultHandler handler;

    AccountLoginListener(ResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onLogin() {
        AccountNavigator.startLoginForResult(handler.activity, 10);
    }

    @Override
    public void onSkip() {
        AccountManager.logout(handler.activity);
        if (handler.finishOnDone) {
            handler.activity.finish(); // finish current activity
        } else {
            if (handler.resultCallback != null) {
                handler.resultCallback.onResult("", handler.resultCode);
            }
        }
    }
}
