/*
 * Top-bar back handler for CouponActivity: in type "2" it returns the selected coupon as the
 * activity result, otherwise it goes back normally.
 */
package com.calravo.purchase.microshop.coupon;

import android.view.View;

/**
 * 
 * Description:返回
 *
 */
class CouponBackListener implements View.OnClickListener {
    final CouponActivity activity;

    CouponBackListener(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if ("2".equals(activity.couponType)) {
            activity.returnSelectedCoupon();
        } else {
            activity.onBackPressed();
        }

    }
}
