/*
 * Login-status callback for the voucher entry. On success it opens the coupons and records a
 * tracking event; on timeout it sends the user to the login screen.
 */
package com.calravo.purchase.account;

import com.calravo.purchase.statistic.tracking.UmengStat;

class VoucherActionListener implements AccountManager.LoginStatusCallback {

    final UserInfoActivity activity;

    VoucherActionListener(UserInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onTimeout() {
        AccountNavigator.startLogin(activity);
    }

    @Override
    public void onSuccess() {
        activity.openCoupons();
        UmengStat.trackEvent(activity.context, "pc_myvoucher");
    }
}
