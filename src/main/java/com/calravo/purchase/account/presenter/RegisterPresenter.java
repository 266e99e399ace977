/*
 * Drives the register screen in two steps, like the forgot-password flow: send an SMS code, then
 * check it with the server and open SetPwdActivity with is_register true. initData must run before
 * the other calls. It creates the ResetCodeRequest validator, the countdown on the view's SMS
 * button and the image-code helper, and loads the first image code. SendSmsCallback,
 * ImageVerifyCallback and SmsCodeVerifyCallback receive this presenter. smsModel and
 * imageVerifyHelper are package-visible so classes in this package can reach them.
 */
package com.calravo.purchase.account.presenter;

import android.content.Intent;
import android.widget.TextView;

import com.calravo.purchase.account.AccountView;
import com.calravo.purchase.account.activity.ErrorHintView;
import com.calravo.purchase.account.activity.LoginActivity;
import com.calravo.purchase.account.activity.SetPwdActivity;
import com.calravo.purchase.account.bind.BaseResponse;
import com.calravo.purchase.account.model.ImageVerifyHelper;
import com.calravo.purchase.account.model.ResetCodeRequest;
import com.calravo.purchase.account.model.SmsCountdown;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.http.RequestManager;
import com.calravo.purchase.microshop.api.MicroShopApi;
import com.calravo.purchase.statistic.tracking.UmengStat;

public class RegisterPresenter extends AccountPresenter<RegisterPresenter.RegisterView> {
    private ResetCodeRequest registerModel;
    SmsCountdown smsModel;
    ImageVerifyHelper imageVerifyHelper;

    public RegisterPresenter(boolean showActionBar) {
        super(showActionBar);
    }

    public void initData(Intent intent) {
        registerModel = new ResetCodeRequest();
        // The countdown drives the view's SMS button.
        smsModel = new SmsCountdown(getModel().getSmsButton());

        imageVerifyHelper = new ImageVerifyHelper(getActivity2(), getModel().getImageCodeView(), getModel().getImageCodeInput());
        imageVerifyHelper.setCallback(new ImageVerifyCallback(this)).requestImageCode();
    }

    public void requestSmsCode() {
        // The analytics event is tracked on each tap, before any validation; verifySmsCode does
        // the same.
        UmengStat.trackEvent(getActivity2(), "pc_zhuce_number");
        // 直接请求短信验证码
        final String errorMsg = smsModel.requestSmsCode(registerModel,
                new SmsCountdown.SendParams(getModel().getPhone(), getModel().getImageCode(), imageVerifyHelper.getImageName()),
                new SendSmsCallback(this));
        // No phone check precedes the send. Any non-empty error from the countdown model is shown.
        showErrorHintIfNeeded(errorMsg);
    }

    public void verifySmsCode() {
        UmengStat.trackEvent(getActivity2(), "pc_zhuce_confirm");
        // 校验手机号和短信验证码
        if (!showErrorHintIfNeeded(registerModel.validatePhoneAndSmsCode(getModel().getPhone(), getModel().getSmsCode()))) {
            // The dialog is closed by dismissLoadingDialog, which onPause also calls.
            showProgress("验证中");
            RequestManager.getInstance().requestDefault(ApiUrls.wxBaseUrlString,
                    MicroShopApi.verifySmsCode(getModel().getPhone(), getModel().getSmsCode()), BaseResponse.class, new SmsCodeVerifyCallback(this));
        }
    }

    /**
     * Reads phone and SMS code from the view at call time. is_register true is the only difference
     * from ForgetPwdPresenter.openSetPassword.
     */
    final void openSetPassword() {
        final Intent intent = new Intent(getActivity2(), SetPwdActivity.class);
        intent.putExtra("phoneNumber", getModel().getPhone());
        intent.putExtra("sms_code", getModel().getSmsCode());
        intent.putExtra("is_register", true);
        getActivity2().startActivity(intent);
    }

    public void openLogin() {
        // Starts LoginActivity on top without finishing this screen.
        final Intent intent = new Intent(getActivity2(), LoginActivity.class);
        getActivity2().startActivity(intent);
    }

    public interface RegisterView extends ErrorHintView, AccountView {
        public String getPhone();
        public String getSmsCode();
        public TextView getSmsButton();
    }
}
