/*
 * Finishes the WeChat login flow after the backend third-party login call, wrapping the shared
 * ThirdLoginListener handling with progress-bar updates and closing of the screen. The
 * WXEntryActivity reference drives the screen, while the plain Activity, platform name and party
 * go unchanged to the superclass.
 */
package com.calravo.purchase.wxapi;

import android.app.Activity;
import android.view.View;

import com.android.volley.VolleyError;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.microshop.vo.ThirdLogin;
import com.calravo.purchase.thirdparty.ThirdLoginListener;
import com.calravo.purchase.thirdparty.ThirdParty;

class ThirdLoginResultListener extends ThirdLoginListener {
	final WXEntryActivity activity;
    ThirdLoginResultListener(WXEntryActivity activity, Activity act, String platform, ThirdParty party) {
		super(act, platform, party);
		this.activity = activity;
	}

	@Override
	public void onResponse(ThirdLogin login) {
		// The progress bar is hidden before the superclass processes the login result, and the
		// activity is closed only after that processing returns.
		activity.setLoadingState(View.GONE,"登录成功");
		super.onResponse(login);
		activity.finish();
    }
	@Override
	public void onErrorResponse(VolleyError e) {
		super.onErrorResponse(e);
		// After the superclass handles the error, the app-wide initialized flag is cleared; the
		// activity is left open.
		AppManager.getInstance().setInitialized(false);
	}
}
