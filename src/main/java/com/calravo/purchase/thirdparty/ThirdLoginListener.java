/*
 * Handles the server reply to a third-party login: it stores the returned token and profile
 * through AccountManager and announces the outcome on EventBus. An instance is built per request,
 * as in TencentShare.goThirdLogin, with the login type string and the ThirdParty value to post
 * after a direct login.
 */
package com.calravo.purchase.thirdparty;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.account.AccountNavigator;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.microshop.vo.ThirdLogin;
import com.calravo.purchase.microshop.vo.ThirdUserInfo;

import de.greenrobot.event.EventBus;

import java.io.Serializable;

public class ThirdLoginListener extends HttpCallback<ThirdLogin> implements Serializable {
    private static final long serialVersionUID = -5086323169523515390L;

    private Activity mContext;

    private ThirdParty thirdParty;

    private String loginType;

    public ThirdLoginListener(Activity context, String loginType, ThirdParty thirdParty) {
        this.mContext = context;
        this.loginType = loginType;
        this.thirdParty = thirdParty;
    }

    @Override
    public void onResponse(ThirdLogin response) {
        if (response == null) {
            // 登录返回为空
            ToastUtils.showToast(mContext, "登录失败~请重试！");
            return;
        }
        // Status 4 is checked before data, so a blacklisted reply is reported even when it carries
        // no data.
        if (response.getStatus() == 4) {
            // 用户在黑名单中
            EventBus.getDefault().post(ThirdParty.IN_BLACKLIST);
            return;
        }
        // Past this check, the verify type and temporary token are saved for every status.
        // Statuses other than -1 and 0 end after that with nothing posted.
        if (response.getData() == null) {
            ToastUtils.showToast(mContext, "登录失败~请重试！");
            return;
        }
        // 登录方式
        AccountManager.setVerifyType(mContext, loginType);
        // token
        AccountManager.setTempToken(mContext, response.getData().getToken());
        // status -1：需要绑定，0：直接登录
        switch (response.getStatus()) {
            case -1:
                // For -1 the bind screen is opened and NEED_BIND is posted; no profile data is
                // stored.
                AccountNavigator.startBindAccount(mContext, -1);
                EventBus.getDefault().post(ThirdParty.NEED_BIND);
                break;
            case 0:
                ToastUtils.showMessage(mContext, "登录成功");
                ThirdUserInfo thirdInfo = response.getData().getUser_info();
                // 用户信息
                AccountManager.setAuthToken(mContext, response.getData().getToken());
                AccountManager.setNickName(mContext, thirdInfo.getNick_name());
                AccountManager.setGender(mContext, thirdInfo.getGender());
                // A null avatar URL is stored as an empty string rather than skipped.
                if (response.getData().getUser_info().getHead_image_url() != null) {
                    AccountManager.setHeadImageUrl(mContext,
                                                   thirdInfo.getHead_image_url());
                } else {
                    AccountManager.setHeadImageUrl(mContext, "");
                }
                // 手机号码
                if (!TextUtils.isEmpty(thirdInfo.getPhone_number())) {
                    // An empty phone number leaves any stored number unchanged.
                    AccountManager.setPhoneNumber(mContext, thirdInfo.getPhone_number());
                }
                // Posts the ThirdParty given to the constructor, for example LOGIN_BY_QQ from
                // TencentShare.
                EventBus.getDefault().post(thirdParty);

                break;
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Network or HTTP failures only log under the login type and show a toast; no EventBus
        // event is posted.
        Logger.info(loginType, error.getMessage());
        ToastUtils.showMessage(mContext, "登录失败~请检查网络");
    }
}
