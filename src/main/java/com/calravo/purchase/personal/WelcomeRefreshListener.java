/*
 * Callback given to CouponHelper.checkFavUpdate; when it reports done, the personal fragment
 * refreshes its unread-coupon dot.
 */
package com.calravo.purchase.personal;

import com.calravo.purchase.welcome.CouponHelper;

class WelcomeRefreshListener implements CouponHelper.CouponCallback {
    final PersonalFragment personalFragment;

    WelcomeRefreshListener(PersonalFragment fragment) {
        this.personalFragment = fragment;
    }

    @Override
    public void onDone() {
        personalFragment.refreshCouponTips();
    }
}
