/*
 * Drives the change-password screen. submit reads the old, new and confirm fields through
 * getModel() and checks them with ChangePasswordValidator. It either shows the returned error
 * text, or shows loading and posts the change with the stored auth token. The reply is handled by
 * ChangePasswordCallback, which dismisses the dialog started here.
 */
package com.calravo.purchase.account.presenter;

import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.account.activity.ErrorHintView;
import com.calravo.purchase.account.model.ChangePasswordValidator;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.http.RequestManager;
import com.calravo.purchase.microshop.api.MicroShopApi;

public class ChangePasswordPresenter extends AccountPresenter<ChangePasswordPresenter.ChangePasswordView> {

    /**
     * validateChangePassword returns null when the three values pass, and otherwise returns the
     * message to show.
     */
    private ChangePasswordValidator changePasswordModel = new ChangePasswordValidator();

    public ChangePasswordPresenter(boolean isUseApplicationContext) {
        super(isUseApplicationContext);
    }

    public void submit() {
        String errorStr = changePasswordModel.validateChangePassword(getModel().getOldPassword(),
                getModel().getNewPassword(),
                getModel().getConfirmPassword());
        // Validation failure only shows the message, so no loading state is entered and nothing is
        // sent.
        if (errorStr != null) {
            getModel().showMessage(errorStr);
        } else {
            getModel().showLoading();
            showProgress("更新中...");
            // Old and new password are trimmed before sending, so both view values must be
            // non-null once validation passes.
            RequestManager.getInstance().requestDefault(ApiUrls.wxBaseUrlString,
                    MicroShopApi.changePhonePassword(
                            AccountManager.getAuthToken(getActivity2()),
                            getModel().getOldPassword().trim(),
                            getModel().getNewPassword().trim()), String.class,
                    new ChangePasswordCallback(this));
        }
    }

    /**
     * The contract the presenter reads through getModel(): the three field values plus the message
     * and loading hooks. Error hints come from ErrorHintView.
     */
    public interface ChangePasswordView extends ErrorHintView {

        void showMessage(String errorStr);

        String getOldPassword();

        String getNewPassword();

        String getConfirmPassword();

        void showLoading();
    }
}
