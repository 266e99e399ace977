/*
 * Opens CouponActivity's coupon tip dialog when the top-bar help icon is clicked; each click
 * builds a new dialog.
 */
package com.calravo.purchase.microshop.coupon;

import android.view.View;

/**
 * 
 * Description:帮助图标按钮的点击监听器
 *
 */
class CouponHelpListener implements View.OnClickListener {
    final CouponActivity activity;

    CouponHelpListener(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showTipDialog();
    }
}
