/*
 * Login-status callback for the commission entry: success opens the commission web page through
 * PersonalPresenter, and timeout starts login with 7.
 */
package com.calravo.purchase.personal;

import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.account.AccountNavigator;
import com.calravo.purchase.personal.presenter.PersonalPresenter;

class CommissionItemListener implements AccountManager.LoginStatusCallback {
    final PersonalFragment presenter;

    CommissionItemListener(PersonalFragment presenter) {
        this.presenter = presenter;
    }

    /**
     * Login is launched from the fragment itself, not from its activity.
     */
    @Override
    public void onTimeout() {
        // login
        AccountNavigator.startLoginForResultFromFragment(presenter, 7);
    }

    @Override
    public void onSuccess() {
        ((PersonalPresenter) presenter.getPresenter()).openCommission();
    }

}
