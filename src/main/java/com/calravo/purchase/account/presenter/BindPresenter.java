/*
 * Runs the bind-phone screen. initData builds the SMS countdown, the request validator and the
 * image-code helper, and fetches the first image code; it must run before requestSmsCode or
 * bindPhone, which use those fields. SMS requests carry the phone, the typed image code and the
 * helper's image name, and their replies go to BindSmsCallback. Binding may first ask for an
 * openId through OpenIdCallback, then sends the bind request to BindCallback. smsModel and
 * imageVerifyHelper are package-visible, and the callbacks use them to stop the countdown and
 * refresh the image code.
 */
package com.calravo.purchase.account.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.account.AccountView;
import com.calravo.purchase.account.activity.ErrorHintView;
import com.calravo.purchase.account.bind.BindResponse;
import com.calravo.purchase.account.bind.OpenIdResponse;
import com.calravo.purchase.account.model.ImageVerifyHelper;
import com.calravo.purchase.account.model.PlainCodeRequest;
import com.calravo.purchase.account.model.SmsCountdown;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.http.RequestManager;
import com.calravo.purchase.microshop.api.MicroShopApi;

/**
 * 负责绑定相关操作的presenter
 */
public class BindPresenter extends AccountPresenter<BindPresenter.BindView> {

    private PlainCodeRequest accountModel;
    SmsCountdown smsModel;
    ImageVerifyHelper imageVerifyHelper;

    public BindPresenter(boolean showActionBar) {
        super(showActionBar);
    }

    public void initData(Intent intent) {
        smsModel = new SmsCountdown(getModel().getSmsButton());
        accountModel = new PlainCodeRequest();

        imageVerifyHelper = new ImageVerifyHelper(getActivity2(), getModel().getImageCodeView(), getModel().getImageCodeInput());
        imageVerifyHelper.setCallback(new BindImageVerifyListener(this)).requestImageCode();
    }

    public void requestSmsCode() {

        // 提前校验手机号
        if (!showErrorHintIfNeeded(accountModel.validatePhone(getModel().getPhone()))) {
            // Reached only when validatePhone returned null or empty. Any non-empty error string
            // returned by the countdown model is shown as a hint.
            final String errorMsg = smsModel.requestSmsCode(accountModel,
                    new SmsCountdown.SendParams(getModel().getPhone(), getModel().getImageCode(), imageVerifyHelper.getImageName()),
                    new BindSmsCallback(this));
            showErrorHintIfNeeded(errorMsg);

        }
    }

    public void bindPhone() {

        // 提前校验手机号码和短信验证码
        if (!showErrorHintIfNeeded(accountModel.validatePhoneAndSmsCode(getModel().getPhone(), getModel().getSmsCode()))) {

            // With no verify type from AccountManager, nothing is sent and only the hint appears.
            final String verifyType = AccountManager.getVerifyType(getActivity2());
            if (TextUtils.isEmpty(verifyType)) {
                showErrorHintIfNeeded("获取用户信息失败，请检查网络并重试");
            }
            else {
                // 在绑定之前，请求openId
                if (TextUtils.isEmpty(AccountManager.getOpenId(getActivity2())) && !verifyType.equals("phone")) {
                    // Fetched only when no openId is stored and the verify type is not "phone".
                    // The bind request below is sent in the same call without waiting, so the two
                    // responses can arrive in either order.
                    RequestManager.getInstance().requestDefault(ApiUrls.wxBaseUrlString,
                            MicroShopApi.getOpenId(), OpenIdResponse.class, new OpenIdCallback(this));
                }

                // Sent whenever the checks pass, with the literal type "PHONE", the phone number
                // and the SMS code.
                RequestManager.getInstance().requestDefault(ApiUrls.wxBaseUrlString,
                        MicroShopApi.bindPhone("PHONE", getModel().getPhone(), getModel().getSmsCode()),
                        BindResponse.class, new BindCallback(this));
            }

        }
    }


    /**
     * getSmsButton returns the button that SmsCountdown drives during the countdown.
     */
    public interface BindView extends ErrorHintView, AccountView {
        public String getPhone();
        public String getSmsCode();
        public TextView getSmsButton();
    }

}
