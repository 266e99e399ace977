/*
 * Drives the forgot-password screen in two steps: request an SMS code, then check it with the
 * server and open SetPwdActivity. initData must run first. It creates the countdown on the view's
 * verify button, the RegisterCodeRequest validator and the image-code helper, and loads the first
 * image code. SMS replies go to ForgetPwdSmsCallback and verification replies to
 * ForgetPwdVerifyCallback. Those callbacks reach back into smsModel, imageVerifyHelper and
 * openSetPassword.
 */
package com.calravo.purchase.account.presenter;

import android.content.Intent;
import android.widget.Button;

import com.calravo.purchase.account.AccountView;
import com.calravo.purchase.account.activity.ErrorHintView;
import com.calravo.purchase.account.activity.SetPwdActivity;
import com.calravo.purchase.account.bind.BaseResponse;
import com.calravo.purchase.account.model.ImageVerifyHelper;
import com.calravo.purchase.account.model.RegisterCodeRequest;
import com.calravo.purchase.account.model.SmsCountdown;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.http.RequestManager;
import com.calravo.purchase.microshop.api.MicroShopApi;

public class ForgetPwdPresenter extends AccountPresenter<ForgetPwdPresenter.ForgetPwdView> {
    private RegisterCodeRequest forgetPwdModel;
    SmsCountdown smsModel;
    ImageVerifyHelper imageVerifyHelper;

    public ForgetPwdPresenter(boolean showActionBar) {
        super(showActionBar);
    }

    public void initData(Intent intent) {
        smsModel = new SmsCountdown(getModel().getVerifyButton());
        forgetPwdModel = new RegisterCodeRequest();

        imageVerifyHelper = new ImageVerifyHelper(getActivity2(), getModel().getImageCodeView(), getModel().getImageCodeInput());
        imageVerifyHelper.setCallback(new ForgetPwdImageVerifyListener(this)).requestImageCode();

    }

    /**
     * Unlike the bind flow, no phone check happens here before the send. Any non-empty error
     * string from the countdown model is shown.
     */
    public void requestSmsCode() {
        // 直接请求短信验证码
        final String errorMsg = smsModel
                .requestSmsCode(forgetPwdModel, new SmsCountdown.SendParams(getModel().getPhone(), getModel().getImageCode(), imageVerifyHelper.getImageName()),
                        new ForgetPwdSmsCallback(this));
        showErrorHintIfNeeded(errorMsg);
    }

    public void verifySmsCode() {
        // 校验手机号和短信验证码
        if (!showErrorHintIfNeeded(forgetPwdModel.validatePhoneAndSmsCode(getModel().getPhone(), getModel().getSmsCode()))) {
            // ForgetPwdVerifyCallback closes this dialog on every outcome, including a null body
            // and a network error.
            showProgress("验证中...");
            RequestManager.getInstance().requestDefault(ApiUrls.wxBaseUrlString,
                    MicroShopApi.verifySmsCode(getModel().getPhone(), getModel().getSmsCode()), BaseResponse.class, new ForgetPwdVerifyCallback(this));
        }
    }

    /**
     * Called by ForgetPwdVerifyCallback on status 0. Phone and SMS code are read from the view
     * again at that moment and sent with is_register false, where RegisterPresenter passes true.
     */
    final void openSetPassword() {
        Intent intent = new Intent(getActivity2(), SetPwdActivity.class);
        intent.putExtra("phoneNumber", getModel().getPhone());
        intent.putExtra("sms_code", getModel().getSmsCode());
        intent.putExtra("is_register", false);
        getActivity2().startActivity(intent);
    }

    public interface ForgetPwdView extends ErrorHintView, AccountView {
        public Button getVerifyButton();
        public String getPhone();
        public String getSmsCode();
    }

}
