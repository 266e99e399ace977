/*
 * Handles the set-password response from LoginFragment.submitSetPassword. On status 0 with data
 * and user info, it saves the token and profile through AccountManager, sets the verify type to
 * "phone", shows a success toast, opens the order list and posts LOGIN_BY_PHONE. Status 2 shows
 * the server's info text. Every other status, and status 0 without user info, is silent. A null
 * bean or a network error shows the retry toast.
 */
package com.calravo.purchase.account;

import com.android.volley.VolleyError;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.purchase.account.bean.LoginResponse;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.thirdparty.ThirdParty;

import de.greenrobot.event.EventBus;

/**
 * 设置密码回调
 */
class SetPwdResponseListener extends HttpCallback {

    final LoginFragment fragment;

    SetPwdResponseListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        // The cast throws ClassCastException if the response object is not a LoginResponse.
        handleSetPwdResponse((LoginResponse) response);
    }

    /**
     * 设置密码返回结果处理
     * 
     * @param bean
     */
    public void handleSetPwdResponse(LoginResponse bean) {
        // Returns before any toast or account write once the fragment reports itself unavailable.
        if (fragment.isUnavailable())
            return;

        if (bean == null) {
            ToastUtils.showToast(fragment.getActivity(), "设置密码失败，请重试");
            return;
        }
        switch (bean.getStatus()) {
            case 0:// 成功
                if (bean.getData() != null && bean.getData().getUserInfo() != null) {
                    AccountManager.setAuthToken(fragment.getActivity(), bean.getData().getToken());
                    AccountManager.setNickName(fragment.getActivity(), bean.getData().getUserInfo().getNickName());
                    AccountManager.setGender(fragment.getActivity(), bean.getData().getUserInfo().getGender());
                    AccountManager.setHeadImageUrl(fragment.getActivity(), bean.getData().getUserInfo()
                            .getHeadImageUrl());
                    AccountManager.setPhoneNumber(fragment.getActivity(), bean.getData().getUserInfo()
                            .getPhoneNumber());
                    AccountManager.setVerifyType(fragment.getActivity(), "phone");

                    ToastUtils.showToast(fragment.getActivity(), "注册成功");
                    // The order list opens first: LoginFragment finishes its activity on this
                    // event, after which goToOrderList would do nothing.
                    fragment.goToOrderList();
                    EventBus.getDefault().post(ThirdParty.LOGIN_BY_PHONE);
                }
                break;
            // Only status 2 shows a message; the switch has no default branch.
            case 2:
                ToastUtils.showToast(fragment.getActivity(), bean.getInfo());
                break;
        }
    }


    @Override
    public void onErrorResponse(VolleyError netWorkError) {
        if (fragment.isUnavailable())
            return;

        ToastUtils.showToast(fragment.getActivity(), "设置密码失败，请重试");
    }
}
