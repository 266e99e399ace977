/*
 * Applies the server's reply to one coupon-accept request started by
 * ReceiveCouponAdapter.acceptCoupon. The loading dialog is closed first on every path. The status
 * then decides among four outcomes: the row is marked accepted and redrawn, a ban toast is shown,
 * the user is logged out, or only the server message is toasted.
 */
package com.calravo.purchase.microshop.coupon;

import com.android.volley.VolleyError;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.microshop.util.BanUtils;

class AcceptCouponCallback extends com.calravo.purchase.app.http.HttpCallback {
	final ReceiveCouponAdapter adapter;
	final int position;

	AcceptCouponCallback(final ReceiveCouponAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onResponse(Object response) {
		// The cast relies on the request having been sent with AccptedShopCoupon as its response
		// type, as acceptCoupon does.
		handleAcceptResult((AccptedShopCoupon) response);
	}

	public void handleAcceptResult(AccptedShopCoupon response) {
		adapter.presenter.dismissLoadingDialog();
		switch (response.getStatus()) {
		case 0:// 领取成功
			// Accepted 1 gives the row the negative button background on the next getView, and a
			// later tap toasts this message instead of requesting again.
			adapter.coupons.get(position).setAccpted(1);
			adapter.coupons.get(position).setMessage(response.getInfo() + "");
			ToastUtils.showToast(adapter.activity, " " + response.getInfo());
			adapter.notifyDataSetChanged();
			break;
		case 32:
			BanUtils.showBanToast(adapter.activity, BanUtils.BanType.COUPON);
			break;
		case 2:
			AccountManager.logout(adapter.activity);
			ToastUtils.showToast(adapter.activity, " " + response.getInfo());
			break;
		case 27:// 以领取
			ToastUtils.showToast(adapter.activity, " " + response.getInfo());
			break;
		default:
			break;
		}
	}

	@Override
	public void onErrorResponse(VolleyError networkError) {
		adapter.presenter.dismissLoadingDialog();
	}
}
