/*
 * Drives the login screen: phone login with a password and an optional image code, links to the
 * forgot-password and register screens, and WeChat, QQ and Taobao sign-in. login validates input,
 * disables the login button, opens a progress dialog and sends the request whose reply
 * LoginCallback handles. LoginCallback then uses loginModel, handleVerifyImageUrl and
 * hasUpperCase. registerEventBus and unregisterEventBus pair EventBus registration with the view's
 * page show and hide calls, and onEventMainThread handles third-party results only while the
 * presenter is registered.
 */
package com.calravo.purchase.account.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.account.AccountConstants;
import com.calravo.purchase.account.activity.ErrorHintView;
import com.calravo.purchase.account.activity.ForgetPwdActivity;
import com.calravo.purchase.account.activity.RegisterActivity;
import com.calravo.purchase.account.model.PasswordFormValidator;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.http.RequestManager;
import com.calravo.purchase.microshop.api.MicroShopApi;
import com.calravo.purchase.statistic.tracking.UmengStat;
import com.calravo.purchase.thirdparty.TaoBao;
import com.calravo.purchase.thirdparty.TencentShare;
import com.calravo.purchase.thirdparty.WeChat;

import de.greenrobot.event.EventBus;

public class LoginPresenter extends AccountPresenter<LoginPresenter.LoginView> {
    /**
     * Package-visible; LoginCallback calls saveLoginResult on it after a successful login.
     */
    PasswordFormValidator loginModel = new PasswordFormValidator();
    // 1: 验证码登录, 0: 普通登录
    private int loginMode;

    public LoginPresenter(boolean showActionBar) {
        super(showActionBar);
    }

    public void closeActivity() {
        getActivity2().finish();
    }

    public void login() {
        UmengStat.trackEvent(getActivity2(), "pc_denglu_shouji");
        String error = null;
        // Mode 1 checks phone and password only. Mode 0 also validates the verify code, passing
        // null when the view reports that no code is needed.
        if (loginMode == 1) {
            error = loginModel.validatePhoneAndPassword(getModel().getAccount(), getModel().getPassword());
        }
        else {
            error = loginModel.validateRegister(getModel().getAccount(),
                    getModel().getPassword(),
                    getModel().needsVerifyCode() ? getModel().getVerifyCode() : null);
        }
        if (!showErrorHintIfNeeded(error)) {
            // The button stays disabled until LoginCallback re-enables it on a response or a
            // network error.
            getModel().setLoginEnabled(false);
            // 通过号码和密码登录
            showProgress("登录中...");
            // loginMode and the typed verify code are sent in both modes, even when the view
            // reports that no code is needed.
            RequestManager.getInstance().requestDefault(ApiUrls.wxBaseUrlString,
                    MicroShopApi.loginByPhone(getModel().getAccount(), getModel().getPassword(),
                            loginMode, getModel().getVerifyCode()), String.class, new LoginCallback(this));
        }
    }

    final void handleVerifyImageUrl(String info) {
        // A null data string leaves the image-code views unchanged.
        if (info != null) {
            try {
                String imgUrl = JSON.parseObject(info).getString("verify_code_img_url");
                // A non-empty URL shows and loads the image, and a missing or empty URL hides it.
                // If data is not JSON, the exception is only logged and the views stay as they
                // were.
                if (!TextUtils.isEmpty(imgUrl)) {
                    getModel().setVerifyImageVisible(true);
                    getModel().setVerifyImageUrl(imgUrl);
                } else {
                    getModel().setVerifyImageVisible(false);
                }
            } catch (Exception e) {
                Logger.log(e.getMessage());
            }
        }
    }

    /**
     * Checks ASCII A to Z only, so accented capitals are not counted, and null or empty input
     * returns false. For "abC1" the scan stops at index 2 and returns true.
     */
    public boolean hasUpperCase(String str) {
        boolean flag = false;
        if (!TextUtils.isEmpty(str)) {
            char[] arr = str.toCharArray();
            for (int i=0; i<arr.length; i++) {
                if ('A' <= arr[i] && arr[i] <= 'Z') {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }


    public void openForgetPassword() {
        UmengStat.trackEvent(getActivity2(), "pc_denglu_password_forget");
        final Intent intent = new Intent(getActivity2(), ForgetPwdActivity.class);

        getActivity2().startActivity(intent);
    }

    public void openRegister() {
        Intent intent = new Intent(getActivity2(), RegisterActivity.class);
        getActivity2().startActivity(intent);
    }

    public void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The view's page show and hide calls follow EventBus registration and removal, keeping
        // the two in step.
        getModel().onPageShow();
    }

    public void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        getModel().onPageHide();
    }

    public void loginWithWeChat() {
        new WeChat(getActivity2()).login("LOGIN_IN");
        UmengStat.trackEvent(getActivity2(), "pc_denglu_wx");
        // Each third-party login marks the page hidden right after starting the external flow
        // without unregistering from EventBus, so the presenter stays subscribed for the result
        // event.
        getModel().onPageHide();
    }

    public void loginWithQQ() {
        new TencentShare(getActivity2(), null).bindQQ(AccountConstants.AuthType.LOGIN_IN);
        UmengStat.trackEvent(getActivity2(), "pc_denglu_qq");
        getModel().onPageHide();
    }

    public void loginWithTaoBao() {

        TaoBao taobao = new TaoBao(getActivity2(), AccountConstants.AuthType.LOGIN_IN);
        // The auth type is stored on AppManager before authrize starts the Taobao flow.
        AppManager.getInstance().setAuthType(AccountConstants.AuthType.LOGIN_IN);
        taobao.authrize();
        UmengStat.trackEvent(getActivity2(), "pc_denglu_taobao");
        getModel().onPageHide();
    }

    public void loginWithVerifyCode() {
        // login builds the request while mode 1 is set. The mode is then reset so later plain
        // logins use mode 0.
        loginMode = 1;
        login();
        loginMode = 0;
    }

    /**
     * needsVerifyCode decides whether login passes the verify code to validation. The verify-image
     * setters are driven by handleVerifyImageUrl.
     */
    public interface LoginView extends ErrorHintView {
        String getAccount();
        String getPassword();
        boolean needsVerifyCode();

        String getVerifyCode();
        void setLoginEnabled(boolean enabled);

        void finishWithResult(boolean loginSuccess);
        void onSessionExpired();

        void onPageShow();
        void onPageHide();

        void clearPassword();
        void setVerifyImageUrl(String url);
        void setVerifyImageVisible(boolean needsVerifyImage);
    }
}
