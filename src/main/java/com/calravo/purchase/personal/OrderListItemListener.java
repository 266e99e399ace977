/*
 * Coupon callback that makes the given fragment refresh its coupon tips once CouponHelper reports
 * it is done.
 */
package com.calravo.purchase.personal;

import com.calravo.purchase.welcome.CouponHelper;

class OrderListItemListener implements CouponHelper.CouponCallback {
    final PersonalFragment presenter;

    OrderListItemListener(PersonalFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDone() {
        presenter.refreshCouponTips();
    }
}
