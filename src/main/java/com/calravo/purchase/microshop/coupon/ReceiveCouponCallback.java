/*
 * Receives the shop coupon list reply for ReceiveCouponPresenter.initFooter. Success and error
 * both close the loading dialog. Only while the presenter still has its view does it stop the
 * refresh. It then either passes the data to handleCoupons or sends the error to a network-error
 * handler built on the presenter's empty view.
 */
package com.calravo.purchase.microshop.coupon;

import android.util.Log;

import com.calravo.core.exception.ErrorDispatcher;
import com.android.volley.VolleyError;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.app.http.error.ViewNetErrorHandler;

class ReceiveCouponCallback extends HttpCallback {
	final ReceiveCouponPresenter presenter;

	ReceiveCouponCallback(final ReceiveCouponPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onResponse(Object response) {
		handleResponse((ReceiveCoupon) response);
	}

	public void handleResponse(ReceiveCoupon response) {
		Log.i("TTT","onResponse");	
		presenter.dismissLoadingDialog();
		if (presenter.getModel() != null) {
			presenter.getModel().finishRefresh();
			presenter.handleCoupons(response);
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Log.i("TTT","onErrorResponse");	
		presenter.dismissLoadingDialog();
		if (presenter.getModel() != null) {
			presenter.getModel().finishRefresh();
			ErrorDispatcher.dispatch(new ViewNetErrorHandler(presenter.getActivity2(), presenter.emptyView), error);
		}

	}

}
