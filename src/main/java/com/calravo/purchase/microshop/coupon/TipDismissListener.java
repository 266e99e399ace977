/*
 * Closes CouponActivity's most recently shown tip dialog when the tip view is tapped.
 */
package com.calravo.purchase.microshop.coupon;

import android.view.View;

/**
 * 
 * Description:优惠券提示界面退出
 *
 */
class TipDismissListener implements View.OnClickListener {
    final CouponActivity activity;

    TipDismissListener(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.tipDialog.dismiss();
    }
}
