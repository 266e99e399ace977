/*
 * Handles a Volley error by logging it by type and, when built with an Activity, showing a toast
 * chosen by error type. With the no-argument constructor, activity stays null, so only logging
 * happens.
 */
package com.calravo.purchase.app.http.error;

import android.app.Activity;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.calravo.core.exception.ErrorHandler;
import com.android.volley.VolleyError;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.purchase.R;

public class NetErrorToaster implements ErrorHandler<VolleyError> {

	private Activity activity;

	public NetErrorToaster() {
	}

	public NetErrorToaster(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(VolleyError e) {
		if (e instanceof NetworkError) {
			Logger.log("");
		} else if (e instanceof NoConnectionError) {
			Logger.log("");
		} else if (e instanceof ServerError) {
			Logger.log("");
		} else if (e instanceof AuthFailureError) {
			Logger.log("");
		} else if (e instanceof ParseError) {
			Logger.log("");
		} else if (e instanceof TimeoutError) {
			Logger.log("");
		}

		if (null != activity) {
			showToast(activity, e);
		}
	}

	/**
	 * Network and no-connection errors show the no-network text, server and parse errors show the
	 * server-error text, and timeouts show the time-out text. Any other type shows the
	 * unknown-error text, while AuthFailureError shows nothing. The checks run in order, so an
	 * error takes the first branch whose type it matches.
	 */
	public void showToast(Activity activity, VolleyError e) {
		if (e instanceof NetworkError) {
			ToastUtils.show(activity, R.string.toast_no_network);
		} else if (e instanceof NoConnectionError) {
			ToastUtils.show(activity, R.string.toast_no_network);
		} else if (e instanceof ServerError) {
			ToastUtils.show(activity, R.string.toast_server_error_text);
		} else if (e instanceof AuthFailureError) {
		} else if (e instanceof ParseError) {
			ToastUtils.show(activity, R.string.toast_server_error_text);
		} else if (e instanceof TimeoutError) {
			ToastUtils.show(activity, R.string.time_out);
		} else {
			ToastUtils.show(activity, R.string.DownloadErrorUnknown);
		}
	}
	
}
