/*
 * Drives the TOP authorisation flow. The constructor gets the SDK client for the app key, authrize
 * opens the authorisation page, and the listener from getAuthorizeListener passes the returned
 * access token to onAuthorized. What happens next depends on the AuthType fixed at construction.
 * For LOGIN_IN the token goes to the server as the third-party open id and the reply is handled by
 * ThirdLoginListener. Otherwise the token is stored as the account's open id and a bind event is
 * posted. Errors and exceptions are only logged, so on failure no callback reaches the caller.
 */
package com.calravo.purchase.thirdparty;

import android.app.Activity;

import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.account.AccountConstants;
import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.http.RequestManager;
import com.calravo.purchase.microshop.api.MicroShopApi;
import com.calravo.purchase.microshop.vo.ThirdLogin;
import com.taobao.top.android.TopAndroidClient;
import com.taobao.top.android.auth.AccessToken;
import com.taobao.top.android.auth.AuthError;
import com.taobao.top.android.auth.AuthException;
import com.taobao.top.android.auth.AuthorizeListener;

import de.greenrobot.event.EventBus;

/**
 * 淘宝授权(TOP): 登录时用淘宝用户注册/登录(reg_user_by_3rd)，绑定时交给绑定页
 */
public class TaoBao {

    private final Activity mContext;

    private final AccountConstants.AuthType authType;

    private final TopAndroidClient client;

    public TaoBao(Activity context, AccountConstants.AuthType authType) {
        this.mContext = context;
        this.authType = authType;
        this.client = TopAndroidClient.getAndroidClientByAppKey(ThirdPartyUtils.getTaobaoAppKey());
    }

    public TopAndroidClient getTopAndroidClient() {
        return client;
    }

    /**
     * 打开淘宝授权页，结果回到getAuthorizeListener
     */
    public void authrize() {
        client.authorize(mContext);
    }

    public AuthorizeListener getAuthorizeListener() {
        return new AuthorizeListener() {
            @Override
            public void onComplete(AccessToken accessToken) {
                // No nickname comes with the token, so an empty one is passed.
                onAuthorized(accessToken.getValue(), "");
            }

            @Override
            public void onError(AuthError error) {
                // Failures are logged only, and the login or bind flow stops here.
                Logger.warn("TaoBao", "authorize error: " + error);
            }

            @Override
            public void onAuthException(AuthException exception) {
                Logger.warn("TaoBao", "authorize exception: " + exception.getMessage());
            }
        };
    }

    /**
     * @param openId 淘宝授权的token，作为第三方open_id
     */
    void onAuthorized(String openId, String nickName) {
        // Login registers or logs in through the server, with the token as the open id. The reply
        // is handled by a ThirdLoginListener tagged "taobao" with the LOGIN_BY_TAOBAO event.
        if (authType == AccountConstants.AuthType.LOGIN_IN) {
            RequestManager.getInstance().requestDefault(ApiUrls.wxBaseUrlString,
                    MicroShopApi.registerByThirdParty("TAOBAO", openId, ThirdPartyUtils.getTaobaoAppSecret(), "",
                            nickName, "", ""),
                    ThirdLogin.class, new ThirdLoginListener(mContext, "taobao", ThirdParty.LOGIN_BY_TAOBAO));
        } else {
            // Any other auth type binds. The token is saved before the event is posted, so a
            // receiver of BIND_BY_TAOBAO on the EventBus can already read it from AccountManager.
            AccountManager.setOpenId(mContext, openId);
            EventBus.getDefault().post(ThirdParty.BIND_BY_TAOBAO);
        }
    }
}
