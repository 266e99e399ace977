/*
 * Receives the parsed token response in the WeChat login flow. When the response carries both a
 * token and an open id, it moves the owning WXEntryActivity on to the user-info request.
 */
package com.calravo.purchase.wxapi;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.calravo.purchase.microshop.vo.AccessToken;

class AccessTokenListener implements Response.Listener<AccessToken> {
	final WXEntryActivity activity;
	AccessTokenListener(WXEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(AccessToken response) {
		handleAccessToken(response);
	}

	public void handleAccessToken(AccessToken response) {
        // If either field is empty the method does nothing, so the progress bar and tip keep their
        // previous state and the activity stays open.
        if (!TextUtils.isEmpty(response.getAccess_token()) && !TextUtils.isEmpty(response.getOpenid())) {
        	activity.setLoadingState(View.VISIBLE, "正在获取登录信息");
        	activity.requestUserInfo(response.getAccess_token(), response.getOpenid());
        }
    }
	
}
