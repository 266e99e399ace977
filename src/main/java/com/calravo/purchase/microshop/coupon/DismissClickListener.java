/*
 * Click listener that closes the tip dialog held by the coupon list activity on each tap.
 */
package com.calravo.purchase.microshop.coupon;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final ShopCouponListActivity activity;

	DismissClickListener(final ShopCouponListActivity shopCouponListActivity) {
		activity = shopCouponListActivity;
	}

	@Override
	public void onClick(View v) {
		activity.tipDialog.dismiss();
	}
}
