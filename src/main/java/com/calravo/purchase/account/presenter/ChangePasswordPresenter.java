package com.calravo.purchase.account.presenter;

import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.account.activity.ErrorHintView;
import com.calravo.purchase.account.model.ChangePasswordValidator;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.http.RequestManager;
import com.calravo.purchase.microshop.api.MicroShopApi;

/**
 * Changes the password of the logged-in phone account, using the stored auth token.
 */
public class ChangePasswordPresenter extends AccountPresenter<ChangePasswordPresenter.ChangePasswordView> {

    private ChangePasswordValidator changePasswordModel = new ChangePasswordValidator();

    public ChangePasswordPresenter(boolean isUseApplicationContext) {
        super(isUseApplicationContext);
    }

    public void submit() {
        String errorStr = changePasswordModel.validateChangePassword(getModel().getPhone(),
                getModel().getOldPassword(),
                getModel().getNewPassword());
        // Validation failures go to showMessage rather than the error hint, and nothing is sent.
        if (errorStr != null) {
            getModel().showMessage(errorStr);
        } else {
            getModel().showLoading();
            showProgress("更新中...");
            // Phone and old password are trimmed before sending, so both view values must be
            // non-null once validation passes.
            RequestManager.getInstance().requestDefault(ApiUrls.wxBaseUrlString,
                    MicroShopApi.changePhonePassword(
                            AccountManager.getAuthToken(getActivity2()),
                            getModel().getPhone().trim(),
                            getModel().getOldPassword().trim()), String.class,
                    new ChangePasswordCallback(this));
        }
    }

    public interface ChangePasswordView extends ErrorHintView {

        void showMessage(String errorStr);

        String getPhone();

        String getOldPassword();

        String getNewPassword();

        void showLoading();
    }
}
