/*
 * Parses the raw JSON string returned by the phone login request from LoginPresenter.login and
 * updates the login screen. The status field picks the outcome. The data field carries either the
 * login result to save or, for failures that need an image code, the image URL handed to
 * LoginPresenter.handleVerifyImageUrl. Both the response path and the error path first close the
 * progress dialog opened by login.
 */
package com.calravo.purchase.account.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.account.model.AccountConfig;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.microshop.util.BanUtils;
import com.umeng.analytics.MobclickAgent;

class LoginCallback extends HttpCallback {

    final LoginPresenter presenter;

    LoginCallback(LoginPresenter loginPresenter) {
        this.presenter = loginPresenter;
    }

    @Override
    public void onResponse(Object response) {
        String responseStr = (String) response;
        handleLoginResponse(responseStr);
    }

    public void handleLoginResponse(String responseStr) {
        presenter.dismissLoadingDialog();
        final LoginPresenter.LoginView loginView = presenter.getModel();
        // With no view attached, the response is dropped once the dialog is closed.
        if (loginView == null) {
            return;
        }
        // Re-enabled for every outcome, matching the disable in login.
        loginView.setLoginEnabled(true);
        try {
            // Any exception while parsing or handling, including a body that is not a JSON object,
            // ends in the generic failure hint.
            JSONObject obj = JSON.parseObject(responseStr);
            int responseCode = obj.getIntValue("status");
            String info = obj.getString("info");
            String data = obj.getString("data");

            switch (responseCode) {
            // Success runs in this order: save the result, toast, optionally open the order list,
            // broadcast LOGIN_BY_PHONE through postLoginEvent, refresh the user banner, then
            // finish with a positive result.
            case 0:
                // 登录成功
                presenter.loginModel.saveLoginResult(presenter.getActivity2(), data);
                ToastUtils.show(presenter.getActivity2(), "登录成功");

                // 打开订单列表
                if (AccountConfig.getInstance().openOrderListAfterLogin) {
                    presenter.openOrderList();
                }

                presenter.postLoginEvent();

                AccountManager.requestUserBanner(false);

                loginView.finishWithResult(true);

                break;
            case 4:
                // 用户在黑名单中
                BanUtils.showBanToast(presenter.getActivity2(), BanUtils.BanType.LOGIN);
                break;
            case 5:
                loginView.showErrorHint("帐号或者密码错误");
                break;
            case -2:
                loginView.onSessionExpired();
                break;
            // Status 6 also updates the image code from data. When the typed password holds an
            // ASCII capital it sends the a_denglufail analytics event; for example "abC1" triggers
            // it and "abc1" does not.
            case 6:
                loginView.showErrorHint("帐号或者密码错误");
                presenter.handleVerifyImageUrl(data);
                if (presenter.hasUpperCase(presenter.getModel().getPassword())){
                    MobclickAgent.onEvent(presenter.getActivity2(), "a_denglufail");
                }
                break;
            // Status 30 shows no hint; it only clears the password and updates the image code.
            case 30:
                loginView.clearPassword();
                presenter.handleVerifyImageUrl(data);
                break;
            case 31:
                // Status 31 shows the server's info text instead of a fixed message.
                loginView.showErrorHint(info);
                loginView.clearPassword();
                presenter.handleVerifyImageUrl(data);
                break;
            default:
                loginView.showErrorHint("登录失败");
            }

        }
        catch (Exception e) {
            loginView.showErrorHint("登录失败");
        }

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        presenter.dismissLoadingDialog();
        final LoginPresenter.LoginView loginView = presenter.getModel();
        if (loginView == null) {
            return;
        }
        // Network errors re-enable the button and show the generic hint without touching the image
        // code.
        loginView.setLoginEnabled(true);
        loginView.showErrorHint("登录失败");
    }
}
