/*
 * Handles the server check of the forgot-password SMS code. Status 0 opens the set-password screen
 * and -2 shows the server text. Every other status, a null body or a network error stops the
 * countdown and shows the wrong-code hint. The progress dialog opened by verifySmsCode is closed
 * in each case.
 */
package com.calravo.purchase.account.presenter;

import com.android.volley.VolleyError;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.purchase.account.bind.BaseResponse;
import com.calravo.purchase.app.http.HttpCallback;

class ForgetPwdVerifyCallback extends HttpCallback {
    final ForgetPwdPresenter presenter;

    ForgetPwdVerifyCallback(ForgetPwdPresenter forgetPwdPresenter) {
        this.presenter = forgetPwdPresenter;
    }

    @Override
    public void onResponse(Object response) {
        BaseResponse baseResponse = (BaseResponse) response;
        handleVerifyResponse(baseResponse);

    }

    public void handleVerifyResponse(BaseResponse baseResponse) {
        if (baseResponse == null) {

            // A null body takes the network-error path, which closes the dialog itself, so the
            // dismiss below is skipped.
            onErrorResponse(null);
            return;
        }
        presenter.dismissLoadingDialog();

        int responseCode = baseResponse.getStatus();
        switch (responseCode) {
        case 0:
            // 验证通过，跳转到设定密码界面
            ToastUtils.show(presenter.getActivity2(), "验证成功，请设置密码");
            presenter.openSetPassword();
            break;
        // Only in this failure case does the countdown keep running.
        case -2:
            presenter.showErrorHintIfNeeded(baseResponse.getInfo());
            break;
        default:
            presenter.smsModel.stopCountdown();
            presenter.showErrorHintIfNeeded("短信验证码输入错误");
            break;
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        presenter.dismissLoadingDialog();
        presenter.showErrorHintIfNeeded("短信验证码输入错误");
        presenter.smsModel.stopCountdown();
    }
}
