/*
 * Receives the server's reply to the chat-credential request made by HXIMManager.autoLogin. On
 * status 0 with a non-empty name and password, it saves them and starts login. Any other reply is
 * ignored, and a network error is only logged.
 */
package com.calravo.purchase.hxcustomer.manager;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.hxcustomer.domain.HXIMUserInfo;

class UserInfoListener extends HttpCallback {
    final HXIMManager owner;

    UserInfoListener(HXIMManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response) {
        // The cast relies on the request being made with HXIMUserInfo.class as its response type.
        handleUserInfo((HXIMUserInfo) response);
    }

    public void handleUserInfo(HXIMUserInfo hximUserInfo) {
        if (hximUserInfo.getStatus() == 0) {
            // 保存环信登录信息
            HXIMUserInfo.HXUnamePwd data = hximUserInfo.getData();
            if (data != null) {
                String name = data.getName();
                String pwd = data.getPwd();

                // 避免获取到的环信登录名或密码为空
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(pwd)) {
                    // Saving before logging in lets the next autoLogin skip the server request,
                    // even if this login fails.
                    HXIMManager.getInstance().saveCredentials(name, pwd);
                    owner.login(name, pwd, owner.new LoginCallback());
                }
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.debug("wj", "获取客服登录凭证失败");
    }
}
