/*
 * Handles the reply to the SMS-code request made by PhoneBindPresenter.sendSmsCode. A failed
 * request or a null reply resets the image code and countdown and shows a hint. A reply with
 * non-empty info is shown the same way. The status then decides whether the account screen or the
 * registration screen opens.
 */
package com.calravo.purchase.account.presenter;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.calravo.purchase.account.bind.BaseResponse;
import com.calravo.purchase.app.http.HttpCallback;

class PhoneBindSmsCallback extends HttpCallback {

    final PhoneBindPresenter presenter;
    final String phoneNumber;

    PhoneBindSmsCallback(PhoneBindPresenter presenter, String phoneNumber) {
        this.presenter = presenter;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onResponse(Object response) {
        handleSmsResponse((BaseResponse) response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        showError("获取验证码失败，请重新获取");
    }

    public void handleSmsResponse(BaseResponse response) {
        if (response == null) {
            showError("获取短信验证码失败，请重新获取");
            return;
        }

        // Any non-empty info is treated as an error text. The switch below still runs afterwards,
        // so status 2 or 5 navigates even after the hint is shown.
        String errorStr = response.getInfo();
        if (!TextUtils.isEmpty(errorStr)) {
            showError(errorStr);
        }

        switch (response.getStatus()) {
            case 2:
                presenter.openAccountWithPhone(phoneNumber);
                break;
            case 5:
                presenter.openRegister();
                break;
            default:
                break;
        }
    }

    /**
     * The new image code is always requested and the countdown always stopped, even when errorStr
     * is empty, so the user can retry with a fresh image code.
     */
    private void showError(String errorStr) {
        presenter.imageVerifyHelper.requestImageCode();
        presenter.verifyCodeModel.stopCountdown();

        if (!TextUtils.isEmpty(errorStr)) {
            presenter.getModel().showErrorHint(errorStr);
        }
    }
}
