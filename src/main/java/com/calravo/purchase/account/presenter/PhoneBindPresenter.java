/*
 * Runs the phone-binding flow, in which a phone number is confirmed by SMS before an account
 * screen opens. attachModel must run first, because it builds the helpers that both request
 * methods use. sendSmsCode validates the phone and image code, then asks SmsCountdown to send the
 * SMS, and PhoneBindSmsCallback handles the reply. verifyCode checks the SMS code on the server,
 * and PhoneBindVerifyCallback handles that reply. Both callbacks reach back into this presenter to
 * open AccountActivity or RegisterActivity through the hosting fragment.
 */
package com.calravo.purchase.account.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.calravo.core.activity.BaseCoreActivity;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.account.AccountActivity;
import com.calravo.purchase.account.AccountView;
import com.calravo.purchase.account.activity.ErrorHintView;
import com.calravo.purchase.account.activity.RegisterActivity;
import com.calravo.purchase.account.bind.BaseResponse;
import com.calravo.purchase.account.model.AccountConfig;
import com.calravo.purchase.account.model.ImageVerifyHelper;
import com.calravo.purchase.account.model.SmsCountdown;
import com.calravo.purchase.account.model.VoiceCodeRequest;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.http.RequestManager;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.microshop.api.MicroShopApi;
import com.calravo.purchase.statistic.tracking.UmengStat;

public class PhoneBindPresenter extends AccountPresenter<PhoneBindPresenter.PhoneBindView> {

    /**
     * Package-private so PhoneBindSmsCallback can request a fresh image code after a failed send.
     */
    ImageVerifyHelper imageVerifyHelper;
    /**
     * Package-private so PhoneBindSmsCallback can stop the countdown when sending fails.
     */
    SmsCountdown verifyCodeModel;
    private VoiceCodeRequest bindModel;

    public PhoneBindPresenter(boolean isUseApplicationContext) {
        super(isUseApplicationContext);
    }

    @Override
    public void attachModel(PhoneBindView view, BaseCoreActivity activity) {
        // The helpers are built after super.attachModel because they need getActivity2() and the
        // view. An image code is requested immediately.
        super.attachModel(view, activity);
        bindModel = new VoiceCodeRequest();
        imageVerifyHelper = new ImageVerifyHelper(getActivity2(), view.getImageCodeView(), view.getImageCodeInput());
        // The countdown runs on the TextView that the view returns from getSmsButton.
        verifyCodeModel = new SmsCountdown(view.getSmsButton());
        imageVerifyHelper.setCallback(new PhoneBindImageVerifyCallback(this)).requestImageCode();
    }

    /**
     * The phone is read once here and handed to the callback, so a status-2 reply opens the
     * account screen with the number as it was when the code was sent.
     */
    public void sendSmsCode() {
        String phoneNumber = getModel().getPhone();

        // Sending proceeds only when validation yields no hint.
        if (!showErrorHintIfNeeded(bindModel.validatePhoneAndImageCode(getModel().getPhone(), getModel().getImageCode()))) {
            // Whatever hint requestSmsCode returns is shown as well. The image name from the
            // helper goes with the typed image code so the server can match the two.
            showErrorHintIfNeeded(verifyCodeModel.requestSmsCode(bindModel,
                    new SmsCountdown.SendParams(getModel().getPhone(), getModel().getImageCode(), imageVerifyHelper.getImageName()),
                    new PhoneBindSmsCallback(this, phoneNumber)));
        }
    }

    /**
     * Sends the typed phone and SMS code for verification. On success, PhoneBindVerifyCallback
     * calls openAccountWithSms.
     */
    public void verifyCode() {
        UmengStat.trackEvent(CalravoApplication.getAppContext(),"pc_order_paysucess_accounts");

        String errorStr = bindModel.validatePhoneAndSmsCode(getModel().getPhone(), getModel().getVerifyCode());

        // Unlike the null check in other presenters, an empty string also blocks the request here.
        if (!TextUtils.isEmpty(errorStr)) {
            getModel().showErrorHint(errorStr);
            return;
        }

        showActionLoading();
        RequestManager.getInstance().requestDefault(ApiUrls.wxBaseUrlString,
                MicroShopApi.verifySmsCode(getModel().getPhone(), getModel().getVerifyCode()),
                BaseResponse.class, new PhoneBindVerifyCallback(this));
    }

    public void goMainPage() {
        TemplateUtils.goMainPage();
    }

    /**
     * Opens AccountActivity with auth_type 3 and source 8, carrying the verified phone and SMS
     * code. Starting it from the fragment with request code 2 sends the result back to that
     * fragment.
     */
    public void openAccountWithSms(String telephone, String smsCode) {
        Intent i = new Intent(getActivity2(), AccountActivity.class);
        Bundle bundle = new Bundle();

        bundle.putInt("auth_type", 3);
        bundle.putInt("source", 8);
        bundle.putString("phoneNumber", telephone);
        bundle.putString("sms_code", smsCode);

        i.putExtras(bundle);

        getFragment().startActivityForResult(i, 2);
        AppUtils.overrideTransitionAnim(getActivity2(), false);
    }

    /**
     * Same launch as openAccountWithSms but with auth_type 2, source 9 and no SMS code.
     * PhoneBindSmsCallback uses it when the send reply has status 2.
     */
    public void openAccountWithPhone(String telephone) {
        Intent i = new Intent(getActivity2(), AccountActivity.class);
        Bundle bundle = new Bundle();

        bundle.putInt("auth_type", 2);
        bundle.putInt("source", 9);
        bundle.putString("phoneNumber", telephone);

        i.putExtras(bundle);

        getFragment().startActivityForResult(i, 2);
        AppUtils.overrideTransitionAnim(getActivity2(), false);
    }

    public void openRegister() {
        // RegisterCallback reads this flag after a successful registration and opens the order
        // list when it is set.
        AccountConfig.getInstance().orderListFlag = true;
        getFragment().startActivityForResult(new Intent(getActivity2(), RegisterActivity.class), 3);
        AppUtils.overrideTransitionAnim(getActivity2(), false);
    }

    /**
     * Besides these, the presenter calls getImageCode, getImageCodeView and getImageCodeInput on
     * the view, so the extended interfaces must supply them.
     */
    public interface PhoneBindView extends ErrorHintView, AccountView {
        String getPhone();

        TextView getSmsButton();

        String getVerifyCode();
    }

}
