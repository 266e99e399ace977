/*
 * Handles a failed token request in the WeChat login flow. It logs the Volley error message, hides
 * the progress bar on the owning WXEntryActivity and shows a network-failure tip, leaving the
 * activity open.
 */
package com.calravo.purchase.wxapi;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calravo.core.utils.log.Logger;

class AccessTokenErrorListener implements Response.ErrorListener {
	final WXEntryActivity activity;
	AccessTokenErrorListener(WXEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Logger.debug("WXEntryActivity", error.getMessage());
		activity.setLoadingState(View.GONE, "登录失败~请检查网络");
	}
	
}
