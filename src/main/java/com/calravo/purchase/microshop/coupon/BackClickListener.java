/*
 * Click listener that hands every tap to the coupon list activity's back handling, as the system
 * back key would.
 */
package com.calravo.purchase.microshop.coupon;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final ShopCouponListActivity activity;

	BackClickListener(final ShopCouponListActivity shopCouponListActivity) {
		activity = shopCouponListActivity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
