/*
 * Handles the reply to RegisterPresenter's SMS-code request. Statuses 0 and -2 leave the countdown
 * running. Status 2 sends the user to LoginActivity and finishes the current activity. Status 3
 * (too many sends), status 31 (wrong image code), a null reply, any other status and network
 * errors all stop the countdown, fetch a new image code and show a hint.
 */
package com.calravo.purchase.account.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.purchase.account.activity.LoginActivity;
import com.calravo.purchase.account.bind.BaseResponse;
import com.calravo.purchase.app.http.HttpCallback;

class SendSmsCallback extends HttpCallback {

    final RegisterPresenter presenter;

    SendSmsCallback(RegisterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Object response) {
        handleSendSmsResponse((BaseResponse) response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        showError("获取短信验证码失败，请重新获取", true);
    }

    public void handleSendSmsResponse(BaseResponse response) {
        if (response == null) {
            showError("获取短信验证码失败，请重新获取", true);
        } else {
            switch (response.getStatus()) {
                // Status 0 means the code was sent, so the countdown started by RegisterPresenter
                // keeps running.
                case 0:
                    break;
                case 2:
                    ToastUtils.show(presenter.getActivity2(), "手机号已经注册，请直接登录");
                    presenter.getActivity2().startActivity(new Intent(presenter.getActivity2(), LoginActivity.class));
                    presenter.getActivity2().finish();
                    break;
                case 3:
                    showError("短时间内发送次数太多", true);
                    break;
                case 31:
                    showError("图形验证码输入错误", true);
                    break;
                // Status -2 is also left alone: no hint is shown and the countdown continues.
                case -2:
                    break;
                default:
                    showError("获取短信验证码失败，请重新获取", true);
                    break;
            }
        }
    }

    /**
     * The countdown is stopped before the image code is refreshed. Every caller in this class
     * passes true for isRefreshImage.
     */
    private void showError(String errorStr, boolean isRefreshImage) {
        presenter.smsModel.stopCountdown();
        if (isRefreshImage) {
            presenter.imageVerifyHelper.requestImageCode();
        }
        if (!TextUtils.isEmpty(errorStr)) {
            presenter.getModel().showErrorHint(errorStr);
        }
    }
}
