/*
 * Holds the view whose Activity it acts on, and whether skipping should close that Activity.
 */
package com.calravo.purchase.view;

import android.app.Activity;

import com.calravo.purchase.account.AccountNavigator;

/**
 * Answers the login dialog opened by BrandCouponView.requestLogin. The view's context must be an
 * Activity.
 */
class LoginDialogCallback implements AccountNavigator.DialogCallback {
    final BrandCouponView view;
    final boolean finishOnSkip;

    LoginDialogCallback(BrandCouponView view, boolean finishOnSkip) {
        this.view = view;
        this.finishOnSkip = finishOnSkip;
    }

    @Override
    public void onLogin() {
        // The cast throws ClassCastException for any other context. Request code 10 is the value
        // that Activity's onActivityResult sees for the login result.
        AccountNavigator.startLoginForResult((Activity) view.getContext(), 10);
    }

    @Override
    public void onSkip() {
        // When finishOnSkip is false, skipping leaves the user on the current screen.
        if (finishOnSkip) {
            ((Activity) view.getContext()).finish();
        }
    }
}
