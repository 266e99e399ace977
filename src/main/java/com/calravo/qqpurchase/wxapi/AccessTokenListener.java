/*
 * Volley success callback for the access-token request made in WXEntryActivity.requestAccessToken.
 * It passes the parsed token to handleAccessToken, which starts the user-info request only when
 * both the access token and the openid are present.
 */
package com.calravo.qqpurchase.wxapi;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.microshop.vo.AccessToken;

class AccessTokenListener implements Response.Listener<AccessToken> {

    final WXEntryActivity activity;

    AccessTokenListener(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(AccessToken accessToken) {
        handleAccessToken(accessToken);
    }

    public void handleAccessToken(AccessToken accessToken) {
        Logger.debug("WXEntryActivity", accessToken.toString());
        // If either field is empty, nothing more happens: the tip set earlier stays on screen and
        // the activity stays open.
        if (!TextUtils.isEmpty(accessToken.getAccess_token()) &&
                !TextUtils.isEmpty(accessToken.getOpenid())) {
            activity.setLoadingState(View.VISIBLE, "正在获取登录信息");
            activity.requestUserInfo(accessToken.getAccess_token(),
                    accessToken.getOpenid());
        }
    }
}
