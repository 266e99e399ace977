/*
 * Answers the login dialog on the positive-list screen: choosing login opens the login flow, while
 * skipping closes the activity.
 */
package com.calravo.purchase.microshop.goodscart;

import com.calravo.purchase.account.AccountNavigator;

class LoginStateCallback implements AccountNavigator.DialogCallback {

    final GoodsCartPositiveListActivity activity;

    LoginStateCallback(GoodsCartPositiveListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLogin() {
        AccountNavigator.startLogin(activity);
    }

    @Override
    public void onSkip() {
        activity.finish();
    }
}
