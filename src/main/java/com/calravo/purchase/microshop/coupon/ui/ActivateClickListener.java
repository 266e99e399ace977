/*
 * Handles taps on the coupon list's activation header: when the fragment holds an activation URL,
 * it opens that page in the in-app web view and records an analytics event.
 */
package com.calravo.purchase.microshop.coupon.ui;

import android.view.View;

import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.statistic.tracking.UmengStat;

class ActivateClickListener implements View.OnClickListener {
	final CouponListFragment fragment;

	ActivateClickListener(CouponListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.activateUrl != null){
			fragment.openActivationPage(fragment.activateUrl);
			UmengStat.trackEvent(CalravoApplication.getAppContext(),
					"pc_mycoupon_activate");
		}
	}
}
