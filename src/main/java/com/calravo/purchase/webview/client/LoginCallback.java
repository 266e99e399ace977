/*
 * Handles the reply to ActivityWebChromeClient.loginByToken. On status 0 it stores the token and
 * profile fields through AccountManager, posts login and user-info events on the default EventBus,
 * then posts a syncLogin JSParams with code 0 for the page. Any other status, or a network error,
 * posts syncLogin with code 410.
 */
package com.calravo.purchase.webview.client;

import com.android.volley.VolleyError;
import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.account.LoginResponce;
import com.calravo.purchase.account.PersonalEvent;
import com.calravo.purchase.account.bean.UserInfo;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.thirdparty.ThirdParty;
import com.calravo.purchase.webview.JSParams;

import de.greenrobot.event.EventBus;

/**
 * LoginByWebCallback
 *
 */
class LoginCallback extends HttpCallback {

    final ActivityWebChromeClient owner;
    final String token;

    LoginCallback(ActivityWebChromeClient owner, String token) {
        this.owner = owner;
        this.token = token;
    }

    @Override
    public void onResponse(Object response) {
        handleLoginResponse((LoginResponce) response);
    }

    /**
     * 处理登陆的响应
     * @param loginResponce LoginResponce
     */
    public void handleLoginResponse(LoginResponce loginResponce) {
        // Status 0 is the only success case; the token stored is the one that was sent, not one
        // from the reply.
        if (loginResponce.getStatus() == 0) {
            Logger.verbose("webdev[loginByToken]", "LOGIN_BY_WEB Succeed!!!");
            UserInfo userInfo = loginResponce.getData();
            AccountManager.setAuthToken(this.owner.webViewActivity, token);
            AccountManager.setNickName(this.owner.webViewActivity, userInfo.getNick_name());
            AccountManager.setGender(this.owner.webViewActivity, userInfo.getGender());
            AccountManager.setHeadImageUrl(this.owner.webViewActivity, userInfo.getHead_image_url());
            AccountManager.setPhoneNumber(this.owner.webViewActivity, userInfo.getPhone_number());
            // The verify type is fixed to phone for every login through this path.
            AccountManager.setVerifyType(this.owner.webViewActivity, "phone");
            JSParams params = new JSParams();
            params.setMethod("syncLogin");
            params.setCode(0);
            params.setValue("");
            // 收到登陆事件
            EventBus.getDefault().post(ThirdParty.LOGIN_BY_WEB);
            EventBus.getDefault().post(PersonalEvent.UPDATE_USER_INFO);
            // 同步登陆给js
            EventBus.getDefault().post(params);
        } else {
            JSParams params = new JSParams();
            params.setMethod("syncLogin");
            params.setCode(410);
            params.setValue("");
            // 同步登陆给js
            EventBus.getDefault().post(params);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Network failures reach the page exactly like a rejected token, with code 410.
        JSParams params = new JSParams();
        params.setMethod("syncLogin");
        params.setCode(410);
        params.setValue("");
        // 同步登陆给js
        EventBus.getDefault().post(params);
    }
}
