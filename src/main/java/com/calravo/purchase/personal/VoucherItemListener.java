/*
 * Login-status callback for the voucher entry: timeout starts login from the fragment with 5, and
 * success opens the coupon list and tracks an analytics event.
 */
package com.calravo.purchase.personal;

import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.account.AccountNavigator;
import com.calravo.purchase.personal.presenter.PersonalPresenter;
import com.calravo.purchase.statistic.tracking.UmengStat;

class VoucherItemListener implements AccountManager.LoginStatusCallback {

    final PersonalFragment presenter;

    VoucherItemListener(PersonalFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onTimeout() {
        // login
        AccountNavigator.startLoginForResultFromFragment(presenter, 5);
    }

    /**
     * Both calls use the fragment's attachedActivity, which must be non-null here because
     * openCoupons builds its intent and launches from it.
     */
    @Override
    public void onSuccess() {
        ((PersonalPresenter) presenter.getPresenter()).openCoupons(presenter.attachedActivity);
        UmengStat.trackEvent(presenter.attachedActivity, "pc_myvoucher");
    }

}
