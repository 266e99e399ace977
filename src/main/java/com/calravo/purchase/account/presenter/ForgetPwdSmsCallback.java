/*
 * Maps the reply to the forgot-password SMS request to a hint. Statuses 0 and -2 leave the
 * countdown running and show nothing. Statuses 3, 5 and 31 have their own messages. A null body,
 * any other status or a network error gives the generic retry message.
 */
package com.calravo.purchase.account.presenter;

import com.android.volley.VolleyError;
import com.calravo.purchase.account.bind.BaseResponse;
import com.calravo.purchase.app.http.HttpCallback;

class ForgetPwdSmsCallback extends HttpCallback {

    final ForgetPwdPresenter presenter;

    ForgetPwdSmsCallback(ForgetPwdPresenter forgetPwdPresenter) {
        this.presenter = forgetPwdPresenter;
    }

    @Override
    public void onResponse(Object response) {
        BaseResponse baseResponse = (BaseResponse) response;
        handleSmsResponse(baseResponse);
    }

    public void handleSmsResponse(BaseResponse baseBean) {
        if (baseBean == null) {
            showErrorAndReset("获取短信验证码失败，请重新获取");
        }
        else {
            int responseCode = baseBean.getStatus();
            switch (responseCode) {
            case 3:
                showErrorAndReset("短时间内发送次数太多");

                break;
            case 5:
                // 手机还没有注册，无法找回密码
                showErrorAndReset("手机号还没有注册，无法找回密码");
                break;
            case 0:
                break;
            case -2:
                break;
            case 31:
                showErrorAndReset("图形验证码输入错误");
                break;
            default:
                showErrorAndReset("获取短信验证码失败，请重新获取");
            }
        }

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        showErrorAndReset("获取短信验证码失败，请重新获取");

    }


    /**
     * Every error path stops the countdown and loads a new image code before the hint is shown.
     * For example, status 5 does both and then shows the not-registered message.
     */
    private void showErrorAndReset(String message) {
        presenter.smsModel.stopCountdown();
        presenter.imageVerifyHelper.requestImageCode();
        presenter.showErrorHintIfNeeded(message);
    }
}
