/*
 * Receives the parsed access-token reply. When the reply carries both a token and an openid, it
 * starts the second step, the user-info request, on the owning WXEntryActivity. Otherwise it hides
 * the spinner and shows a short failure toast.
 */
package com.calravo.latiao.wxapi;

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
        handleToken(response);
    }
    
    public void handleToken(AccessToken accessToken) {
        Logger.log("WXEntryActivity", accessToken.toString());
        // 有效access token。
        if (!TextUtils.isEmpty(accessToken.getAccess_token()) && !TextUtils.isEmpty(accessToken.getOpenid())) {
            activity.setLoadingState(View.VISIBLE, "正在获取登录信息");
            activity.requestUserInfo(accessToken.getAccess_token(), accessToken.getOpenid());
        } else {
            activity.setLoadingState(View.GONE, "");
            Toast.makeText(activity, "登录失败", Toast.LENGTH_SHORT).show();
        }
    }
}
