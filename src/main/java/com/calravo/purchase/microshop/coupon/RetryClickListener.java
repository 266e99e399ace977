/*
 * Click listener that asks the coupon list activity to show its tip dialog on each tap.
 */
package com.calravo.purchase.microshop.coupon;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
	final ShopCouponListActivity activity;

	RetryClickListener(final ShopCouponListActivity shopCouponListActivity) {
		activity = shopCouponListActivity;
	}

	@Override
	public void onClick(View v) {
		activity.showTipDialog();
	}
}
