/*
 * Base presenter shared by the login, bind, forgot-password and register presenters. It attaches
 * the shared AccountConfig to the activity when state is restored and detaches it on pause. It
 * keeps a second ProgressDialog next to the base loading dialog, and dismissLoadingDialog closes
 * both. It relays third-party login and bind events from EventBus and turns validation or server
 * error strings into hints on the view. The constructor also tries, once per process, to change
 * the password mask character.
 */
package com.calravo.purchase.account.presenter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;

import com.calravo.core.utils.device.DeviceUtils;
import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.account.PersonalEvent;
import com.calravo.purchase.account.activity.ErrorHintView;
import com.calravo.purchase.account.model.AccountConfig;
import com.calravo.purchase.app.base.BasePresenter;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.microshop.orderlist.OrderListActivity;
import com.calravo.purchase.microshop.util.BanUtils;
import com.calravo.purchase.thirdparty.ThirdParty;
import com.calravo.purchase.thirdparty.ThirdPartyManager;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;

/**
 * 登录注册相关Presenter基类
 */
public class AccountPresenter<U extends ErrorHintView> extends BasePresenter<U> {

    /**
     * Static, so the reflective mask change in setPasswordDotChar is tried at most once per
     * process, across all presenter instances.
     */
    private static boolean passwordDotReplaced = false;

    public AccountPresenter(boolean showActionBar) {
        super(showActionBar);

        setPasswordDotChar();
    }

    @Override
    public void onRestoreState(Bundle state) {
        super.onRestoreState(state);

        AccountConfig.getInstance().attach(getActivity2());
    }

    private ProgressDialog progressDialog2;

    /**
     * Each call replaces the held reference, so dismissLoadingDialog can only cancel the dialog
     * stored last.
     */
    public void showProgress(String msg) {
        progressDialog2 = ProgressDialog.show(getActivity2(), "", msg);
    }

    @Override
    public void dismissLoadingDialog() {
        super.dismissLoadingDialog();
        // The dialog is cancelled only while it is showing and the activity is alive; otherwise
        // the reference is kept and nothing is cancelled.
        if (progressDialog2 != null && progressDialog2.isShowing() && getActivity2() != null && !getActivity2().isFinishing()) {
            progressDialog2.cancel();
            progressDialog2 = null;
        }
    }

    @Override
    public void onPause() {
        dismissLoadingDialog();
        // Pairs with the attach in onRestoreState, after both dialogs have been closed.
        AccountConfig.getInstance().detach(getActivity2());
        super.onPause();
    }

    public void handleThirdPartyResult(ThirdParty type) {
        // Shared by every login and bind case: AccountConfig state is cleared first, then the same
        // ThirdParty value goes on to ThirdPartyManager.
        AccountConfig.getInstance().reset();
        ThirdPartyManager.getInstance().onThirdPartyEventOnMainThread(type);
    }

    // 第三方登录/绑定回调
    public void onEventMainThread(ThirdParty type) {
        // Login types also post UPDATE_USER_INFO before the shared handling. Bind types and
        // NEED_BIND get only the shared handling. IN_BLACKLIST shows the login ban toast. Any
        // other value, such as BIND_PHONE_SUCCESS, is ignored.
        switch (type) {
            case LOGIN_BY_WECHAT:
            case LOGIN_BY_PHONE:
            case LOGIN_BY_TAOBAO:
            case LOGIN_BY_QQ:
                EventBus.getDefault().post(PersonalEvent.UPDATE_USER_INFO);
                handleThirdPartyResult(type);
                break;
            case BIND_BY_WECHAT:
            case BIND_BY_PHONE:
            case BIND_BY_TAOBAO:
            case BIND_BY_QQ:
            case NEED_BIND:
                handleThirdPartyResult(type);
                break;
            case IN_BLACKLIST:
                BanUtils.showBanToast(getActivity2(), BanUtils.BanType.LOGIN);
                break;
        }
    }

    public void openOrderList() {
        Intent intent = new Intent(getActivity2(), OrderListActivity.class);
        getActivity2().startActivity(intent);
        AppUtils.overrideTransitionAnim(getActivity2(), false);
    }

    protected void postLoginEvent() {
        // Registration wraps one post so this presenter's onEventMainThread can receive
        // LOGIN_BY_PHONE. The unregister afterwards runs even if the presenter was registered
        // before the call, for example by LoginPresenter.registerEventBus.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        EventBus.getDefault().post(ThirdParty.LOGIN_BY_PHONE);

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 将密码框中的密码字符通用的字符替换成特殊的字符 真正的密码值不会发生改变
     */
    protected void setPasswordDotChar() {
        // Devices flagged by DeviceUtils keep the platform mask. The static flag is set after the
        // try even when the reflection throws, so a failure is not retried.
        if (DeviceUtils.isSpecialDevice()) {
            return;
        }

        if (passwordDotReplaced) {
            return;
        }

        try {
            Field field = PasswordTransformationMethod.class.getDeclaredField("DOT");
            field.setAccessible(true);
            field.setChar(field, '*');
        }
        catch (Exception e) {
            Logger.log(e.toString());
        }

        passwordDotReplaced = true;
    }

    protected boolean showErrorHintIfNeeded(String errorMessage) {
        // Returns true only when the message is non-empty and the view showed it. A null or empty
        // message means nothing to report, and callers treat false as leave to go on with a
        // request. An exception from getModel or showErrorHint is logged and also yields false.
        boolean success = false;
        if (!TextUtils.isEmpty(errorMessage)) {
            try {
                U model = getModel();
                model.showErrorHint(errorMessage);
                success = true;
            }
            catch (Exception e) {
                Logger.error("showHintMsgIfNeeded", e.getMessage());
            }
        }

        return success;
    }
}
