/*
 * Handles the result of the phone-and-password login sent by LoginFragment.submitLogin. On status
 * 0 with data and user info, it stores the token and profile fields through AccountManager, sets
 * the verify type to "phone", opens the order list through the fragment and posts LOGIN_BY_PHONE
 * so the fragment closes its activity. Other statuses show the server's info text, except -2,
 * which is silent. A null bean or a network error shows a generic login-failure toast.
 */
package com.calravo.purchase.account;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.purchase.account.bean.LoginResponse;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.thirdparty.ThirdParty;

import de.greenrobot.event.EventBus;

/**
 * 登录返回回调
 */
class LoginResponseListener extends HttpCallback {

    final LoginFragment fragment;

    LoginResponseListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        // The cast throws ClassCastException if the response object is of any other type.
        handleLoginResponse((LoginResponse) response);
    }

    public void handleLoginResponse(LoginResponse bean) {
        // Checked first, so no toast, account write or navigation happens once the fragment
        // reports itself unavailable.
        if (fragment.isUnavailable())
            return;

        if (bean == null) {
            ToastUtils.showToast(fragment.getActivity(), "登录失败");
            return;
        }
        switch (bean.getStatus()) {
            case 0:// successful
                // Status 0 without data or user info does nothing: no toast, no stored token and
                // no navigation.
                if (bean.getData() != null && bean.getData().getUserInfo() != null) {
                    AccountManager.setAuthToken(fragment.getActivity(), bean.getData().getToken());
                    AccountManager.setNickName(fragment.getActivity(), bean.getData().getUserInfo().getNickName());
                    AccountManager.setGender(fragment.getActivity(), bean.getData().getUserInfo().getGender());
                    AccountManager.setHeadImageUrl(fragment.getActivity(), bean.getData().getUserInfo()
                            .getHeadImageUrl());
                    AccountManager.setPhoneNumber(fragment.getActivity(), bean.getData().getUserInfo()
                            .getPhoneNumber());
                    AccountManager.setVerifyType(fragment.getActivity(), "phone");

                    ToastUtils.showToast(fragment.getActivity(), "登录成功");

                    // The order list opens first: LoginFragment finishes its activity on this
                    // event, after which goToOrderList would do nothing.
                    fragment.goToOrderList();
                    EventBus.getDefault().post(ThirdParty.LOGIN_BY_PHONE);
                }
                break;
            case -2:
                // -2 is ignored without a message.
                break;
            case 5:
                ToastUtils.showToast(fragment.getActivity(), bean.getInfo());
                break;
            case 6:
                ToastUtils.showToast(fragment.getActivity(), bean.getInfo());
                break;
            default:
                // Unlike 5 and 6, which show info even when it is empty, the default case only
                // toasts non-empty info.
                if (!TextUtils.isEmpty(bean.getInfo())) {
                    ToastUtils.showToast(fragment.getActivity(), bean.getInfo());
                }
                break;

        }
    }

    @Override
    public void onErrorResponse(VolleyError netWorkError) {
        if (fragment.isUnavailable())
            return;

        ToastUtils.showToast(fragment.getActivity(), "登录失败");
        Logger.e("error", netWorkError.getMessage());
    }
}
