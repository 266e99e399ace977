/*
 * Login-status callback for the microshop entry: timeout starts login from the fragment with 9,
 * and success opens the microshop web page and then logs an analytics event.
 */
package com.calravo.purchase.personal;

import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.account.AccountNavigator;
import com.calravo.purchase.personal.presenter.PersonalPresenter;
import com.calravo.purchase.statistic.tracking.UmengStat;

class MicroshopItemListener implements AccountManager.LoginStatusCallback {
    final PersonalFragment presenter;

    MicroshopItemListener(PersonalFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onTimeout() {
        // login
        AccountNavigator.startLoginForResultFromFragment(presenter, 9);
    }

    @Override
    public void onSuccess() {
        ((PersonalPresenter) presenter.getPresenter()).openMicroshop();
        // The pc_commissionshop event is logged only on success, after the open call returns.
        UmengStat.onEvent("pc_commissionshop");
    }

}
