/*
 * Login-status callback for the bonus point entry: success has the fragment's presenter open the
 * bonus point page, and timeout starts login instead.
 */
package com.calravo.purchase.personal;

import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.account.AccountNavigator;
import com.calravo.purchase.personal.presenter.PersonalPresenter;

class BonusPointItemListener implements AccountManager.LoginStatusCallback {
    final PersonalFragment presenter;

    BonusPointItemListener(PersonalFragment presenter) {
        this.presenter = presenter;
    }

    /**
     * Passes 6 to the login launcher; the sibling listeners pass 5, 7, 8 and 9.
     */
    @Override
    public void onTimeout() {
        // login
        AccountNavigator.startLoginForResultFromFragment(presenter, 6);
    }

    @Override
    public void onSuccess() {
        ((PersonalPresenter) presenter.getPresenter()).openBonusPoints();
    }

}
