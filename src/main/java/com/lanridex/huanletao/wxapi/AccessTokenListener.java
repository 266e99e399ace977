/*
 * Handles the access-token reply in the sign-in chain that WXEntryActivity.requestAccessToken
 * starts: a usable token moves the flow on to the user-info request, and anything else ends it.
 */
package com.lanridex.huanletao.wxapi;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.microshop.vo.AccessToken;

class AccessTokenListener implements Response.Listener<AccessToken> {

    final WXEntryActivity activity;

    AccessTokenListener(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(AccessToken response) {
        onAccessToken(response);
    }

    public void onAccessToken(AccessToken accessToken) {
        Logger.print("WXEntryActivity", accessToken.toString());
        // Both the token and the openid must be non-empty because the user-info request needs
        // both; a reply that carries only an error body takes the else branch, shows a toast and
        // closes the activity.
        if (!TextUtils.isEmpty(accessToken.getAccess_token()) && !TextUtils.isEmpty(accessToken.getOpenid())) {
            activity.updateLoadingView(View.VISIBLE, "正在获取登录信息");
            activity.requestUserInfo(accessToken.getAccess_token(), accessToken.getOpenid());
        } else {
            Toast.makeText(activity, "登录失败", Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }
}
