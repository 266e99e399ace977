/*
 * Lazily created singleton that decides which Volley errors may trigger a host retry. While the
 * device has no network, no error qualifies. Otherwise ParseError, ServerError, AuthFailureError
 * and NetworkError qualify, including subclasses such as Volley's NoConnectionError, while a null
 * error never does.
 */
package com.calravo.purchase.app.http;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.calravo.core.utils.net.NetworkUtils;
import com.calravo.purchase.CalravoApplication;

/**
 * Retry checker
 */
public class RetryChecker {

	private int connectErrorCount = 0;
	private int retryCount = 0;
	
	private static RetryChecker instance = null;

	private RetryChecker() {
	}

	/**
	 * Synchronized so that threads calling it for the first time at once still share a single
	 * instance.
	 */
	public static synchronized RetryChecker getInstance() {
		if (instance == null) {
			instance = new RetryChecker();
		}
		return instance;
	}

	public boolean isRetryableError(VolleyError error) {
		boolean networkStatus = NetworkUtils.isNetworkAvailable(CalravoApplication.getAppContext());
		// Checked first, so an offline device never retries, whatever the error type.
		if(!networkStatus) {// 判断是否联网
			return false;
		}
		return error != null && networkStatus && (error instanceof ParseError || error instanceof ServerError || error instanceof AuthFailureError || error instanceof NetworkError);
	}
}
