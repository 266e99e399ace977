package com.calravo.purchase.microshop.result;

import android.app.Activity;

import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.purchase.account.AccountNavigator;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.view.CustomDialog;

/**
 * Description: Result dispatcher.
 */
public abstract class ResultHandler {

    protected Activity activity;

    protected int resultCode;

    protected CustomDialog dialog = null;

    protected boolean finishOnDone;

    protected boolean cancelable;

    protected String message;

    protected ResultCallback resultCallback = null;


    /**
     * @param activity
     * @param resultCode   result code
     * @param finishOnDone 是否在操作结束后结束当前的activity
     * @param canceledable 弹出对话框的时候是否能够返回
     */
    public ResultHandler(Activity activity, int resultCode, boolean finishOnDone, boolean canceledable) {
        this.activity = activity;
        this.resultCode = resultCode;
        this.finishOnDone = finishOnDone;
        this.cancelable = canceledable;
        dialog = new CustomDialog(activity);
        dispatch();
    }

    /**
     * @param activity
     * @param resultCode     result code
     * @param finishOnDone   是否在操作结束后结束当前的activity
     * @param canceledable   未使用
     * @param resultCallback 回调，把结果传给activity处理
     */
    public ResultHandler(Activity activity, int resultCode, boolean finishOnDone, boolean canceledable, ResultCallback resultCallback) {
        this.activity = activity;
        this.resultCode = resultCode;
        this.finishOnDone = finishOnDone;
        this.resultCallback = resultCallback;
        dispatch();
    }

    /**
     * @param activity
     * @param resultCode   result code
     * @param finishOnDone 是否在操作结束后结束当前的activity
     * @param cancelable   弹出对话框的时候是否能够返回
     * @param message      操作结束后返回给用户的消息
     */
    public ResultHandler(Activity activity, int resultCode, boolean finishOnDone, boolean cancelable, String message) {
        this.activity = activity;
        this.resultCode = resultCode;
        this.finishOnDone = finishOnDone;
        this.cancelable = cancelable;
        this.message = message;
        dialog = new CustomDialog(activity);
        dispatch();
    }

    protected abstract void dispatch();

    /**
     * Shows a dialog and finish its activity onDone.
     *
     * @param message
     */
    protected void showMessage(String message) {
        if (dialog == null) {
            if (resultCallback == null) {
                ToastUtils.show(activity, message);
            }
        } else {
            dialog.setTitle("");
            dialog.setMessage(message);
            dialog.hideCancelButton();
            dialog.dialog.setCancelable(cancelable);
            dialog.setCommitButton("", new DialogClickListener(this));
            dialog.show();
        }
    }

    /**
     * Prompts user for login and fetch data onLogin.
     */
    protected void checkLoginAndRun() {
        AppUtils.overrideTransitionAnim(activity, false);
        AccountNavigator.showLoginDialogWithOptions(activity, cancelable, finishOnDone, new AccountLoginListener(this));
    }
}
