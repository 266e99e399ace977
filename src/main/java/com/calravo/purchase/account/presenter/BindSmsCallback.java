/*
 * Handles the reply to the bind screen's SMS-code request. Status 0 leaves the running countdown
 * alone. A null body, a non-zero status or a network error stops the countdown, shows a hint and
 * loads a new image code.
 */
package com.calravo.purchase.account.presenter;

import com.android.volley.VolleyError;
import com.calravo.purchase.account.bind.BaseResponse;
import com.calravo.purchase.app.http.HttpCallback;

class BindSmsCallback extends HttpCallback {
    final BindPresenter presenter;

    BindSmsCallback(BindPresenter bindPresenter) {
        this.presenter = bindPresenter;
    }

    @Override
    public void onResponse(Object response) {
        BaseResponse baseBean = (BaseResponse) response;
        handleResponse(baseBean);
    }

    public void handleResponse(BaseResponse baseBean) {
        if (baseBean == null) {
            showErrorAndReset("获取短信验证码失败，请重新获取", true);
            return;
        }

        int responseCode = baseBean.getStatus();
        if (responseCode != 0) {
            // The server's info text is shown. An empty info gives no hint, but the reset still
            // happens.
            showErrorAndReset(baseBean.getInfo(), true);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        showErrorAndReset("获取短信验证码失败，请重新获取", true);
    }

    /**
     * Every caller passes true, so the image code is refreshed after each failure.
     */
    private void showErrorAndReset(String message, boolean needDialog) {
        presenter.smsModel.stopCountdown();
        presenter.showErrorHintIfNeeded(message);
        if (needDialog) {
            presenter.imageVerifyHelper.requestImageCode();
        }
    }
}
