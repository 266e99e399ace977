/*
 * Drives the set-password screen shared by registration and password reset. handleActivityResult
 * must load the phone, SMS code and mode from the incoming extras before submit. submit validates
 * the two password fields, then picks the register or reset endpoint. The reply goes to
 * RegisterCallback or SetPasswordCallback, and those callbacks call back into openOrderList,
 * postLoginEvent, openWebPage and the view.
 */
package com.calravo.purchase.account.presenter;

import android.content.Intent;

import com.calravo.purchase.R;
import com.calravo.purchase.account.activity.ErrorHintView;
import com.calravo.purchase.account.model.RegisterArgs;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.http.RequestManager;
import com.calravo.purchase.microshop.api.MicroShopApi;
import com.calravo.purchase.webview.MyWebViewActivity;

public class SetPasswordPresenter extends AccountPresenter<SetPasswordPresenter.SetPasswordView> {

    /**
     * Package-private so both callbacks can parse or save the server data through it.
     */
    RegisterArgs setPasswordModel = new RegisterArgs();

    public SetPasswordPresenter(boolean isUseApplicationContext) {
        super(isUseApplicationContext);
    }

    /**
     * A null intent or null extras returns early, so the stored arguments and the shown phone stay
     * as they were.
     */
    public void handleActivityResult(Intent data) {
        if (data == null || data.getExtras() == null) {
            return;
        }

        setPasswordModel.readArguments(data.getExtras());
        getModel().showMessage(setPasswordModel.getPhone());
    }

    public void submit() {
        // validatePassword returns null when the password and confirmation pass, and otherwise
        // returns the hint text.
        String errorStr = setPasswordModel.validatePassword(getModel().getPassword(), getModel().getConfirmPassword());

        if (errorStr != null) {
            showErrorHintIfNeeded(errorStr);
            return;
        }

        // Any earlier hint is cleared before the request, so a hint from the callback is the only
        // one left showing.
        getModel().hideErrorHint();
        // isRegister comes from the arguments read in handleActivityResult and picks which
        // endpoint and callback are used.
        if (setPasswordModel.isRegister()) {
            registerAccount();
        } else {
            resetPassword();
        }
    }

    /**
     * Both requests send the phone from the arguments, the view's getPassword value and the stored
     * SMS code. Only the endpoint and the callback differ.
     */
    private void registerAccount() {

        showProgress("设置中...");
        RequestManager.getInstance().requestDefault(ApiUrls.wxBaseUrlString,
                MicroShopApi.registerByPhone(
                        setPasswordModel.getPhone(),
                        getModel().getPassword(),
                        setPasswordModel.getSmsCode()), String.class,
                new RegisterCallback(this));
    }

    private void resetPassword() {
        showProgress("设置中...");
        RequestManager.getInstance().requestDefault(ApiUrls.wxBaseUrlString,
                MicroShopApi.resetPassword(
                        setPasswordModel.getPhone(),
                        getModel().getPassword(),
                        setPasswordModel.getSmsCode()), String.class,
                new SetPasswordCallback(this));
    }

    /**
     * RegisterCallback calls this after a successful registration. The page title is the
     * Registered_successfully string resource.
     */
    final void openWebPage(String url) {
        MyWebViewActivity.start(getActivity2(), getActivity2().getResources().getString(R.string.Registered_successfully), url);
    }

    /**
     * The presenter reads the two password values from this view, shows the phone with showMessage
     * and closes the screen with finishPage.
     */
    public interface SetPasswordView extends ErrorHintView {

        void showMessage(String phone);

        String getPassword();

        String getConfirmPassword();

        void finishPage();
    }
}
