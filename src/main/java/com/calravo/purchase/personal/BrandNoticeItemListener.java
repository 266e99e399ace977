/*
 * Login-status callback for the brand notice entry: success opens the brand notice list through
 * the fragment's presenter, and timeout starts login from the fragment with 8.
 */
package com.calravo.purchase.personal;

import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.account.AccountNavigator;
import com.calravo.purchase.personal.presenter.PersonalPresenter;

class BrandNoticeItemListener implements AccountManager.LoginStatusCallback {
    final PersonalFragment presenter;

    BrandNoticeItemListener(PersonalFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onTimeout() {
        // login
        AccountNavigator.startLoginForResultFromFragment(presenter, 8);
    }

    /**
     * getPresenter() must return a PersonalPresenter here, or the cast throws ClassCastException.
     */
    @Override
    public void onSuccess() {
        ((PersonalPresenter) presenter.getPresenter()).openBrandNotices();
    }

}
