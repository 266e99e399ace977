/*
 * Handles the reply to RegisterPresenter's SMS-code check. The loading dialog is dismissed first.
 * Status 0 shows a success toast and opens the set-password step. Status -2 does nothing more. Any
 * other status, and any network error, shows a wrong-code hint and stops the countdown so a new
 * code can be requested.
 */
package com.calravo.purchase.account.presenter;

import com.android.volley.VolleyError;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.purchase.account.bind.BaseResponse;
import com.calravo.purchase.app.http.HttpCallback;

class SmsCodeVerifyCallback extends HttpCallback {

    final RegisterPresenter presenter;

    SmsCodeVerifyCallback(RegisterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Object response) {
        handleSmsVerifyResponse((BaseResponse) response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        presenter.dismissLoadingDialog();
        presenter.getModel().showErrorHint("短信验证码输入错误");
        presenter.smsModel.stopCountdown();
    }

    public void handleSmsVerifyResponse(BaseResponse response) {
        presenter.dismissLoadingDialog();
        // Unlike the other callbacks, the reply is used with no null check.
        int status = response.getStatus();
        switch (status) {
            case 0:
                ToastUtils.show(presenter.getActivity2(), "验证成功，请设置密码");
                presenter.openSetPassword();
                break;
            // For -2 the dialog is already dismissed, and no hint is shown and the countdown keeps
            // running.
            case -2:
                break;
            default:
                presenter.getModel().showErrorHint("短信验证码输入错误");
                presenter.smsModel.stopCountdown();
                break;
        }
    }
}
