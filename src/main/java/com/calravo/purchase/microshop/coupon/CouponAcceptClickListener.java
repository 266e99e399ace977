/*
 * Reacts to a tap on a coupon row's button according to the coupon's accepted state. An untaken
 * coupon (0) is requested through the adapter once the user is logged in. A taken one (1 or 2)
 * only toasts its stored message.
 */
package com.calravo.purchase.microshop.coupon;

import android.content.Context;
import android.view.View;

import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.app.model.Coupon;
import com.calravo.purchase.statistic.tracking.UmengStat;

class CouponAcceptClickListener implements View.OnClickListener {
	final ReceiveCouponAdapter adapter;
	final Coupon coupon;
	final int position;

	CouponAcceptClickListener(
			ReceiveCouponAdapter adapter,
			Coupon coupon, int position) {
		this.adapter = adapter;
		this.coupon = coupon;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		switch (coupon.getAccpted()) {
		case 0:
			// When the user is not logged in, the presenter's login check runs instead, and
			// nothing is requested or tracked.
			if(!AccountManager.isLoggedIn((Context) adapter.activity)){
				this.adapter.presenter.checkLogin(false, false);
				return;
			}
			//领券
			adapter.acceptCoupon(position,coupon.getId());
			UmengStat.trackEvent(CalravoApplication.getAppContext(), "store_coupon_get");
			break;
		case 1:
		case 2:
			ToastUtils.showToast(adapter.activity, coupon.getMessage() + "");
			break;
		default:
			break;
		}
	}
}
