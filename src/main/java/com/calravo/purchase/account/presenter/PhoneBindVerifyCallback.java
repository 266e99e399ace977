/*
 * Handles the reply to PhoneBindPresenter.verifyCode. The loading dialog is dismissed first.
 * Status 0 or -2 counts as verified and opens the account screen, while a null reply, any other
 * status or a network error shows a hint on the view.
 */
package com.calravo.purchase.account.presenter;

import com.android.volley.VolleyError;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.purchase.account.bind.BaseResponse;
import com.calravo.purchase.app.http.HttpCallback;

class PhoneBindVerifyCallback extends HttpCallback {

    final PhoneBindPresenter presenter;

    PhoneBindVerifyCallback(PhoneBindPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Object response) {
        handleVerifyResponse((BaseResponse) response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        presenter.dismissLoadingDialog();
        presenter.getModel().showErrorHint("验证码错误，请输入正确短信验证码");
    }

    public void handleVerifyResponse(BaseResponse response) {
        presenter.dismissLoadingDialog();
        if (response == null) {
            presenter.getModel().showErrorHint("验证失败，请重新获取验证码");
        } else {
            switch (response.getStatus()) {
                case 0:
                case -2:
                    ToastUtils.show(presenter.getActivity2(), "验证成功，请设置密码");
                    // The phone and code are read from the view when the reply arrives, not when
                    // the request was sent.
                    presenter.openAccountWithSms(presenter.getModel().getPhone(),
                            presenter.getModel().getVerifyCode());
                    break;
                default:
                    presenter.getModel().showErrorHint("验证码错误，请输入正确短信验证码");
                    break;
            }
        }
    }
}
