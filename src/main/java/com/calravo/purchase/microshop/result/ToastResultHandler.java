/*
 * Dispatches a result code on construction: codes 2 and 8 open the login prompt, and every other
 * code toasts the handler's message. Only the five-argument constructor sets that message, so with
 * the four-argument form the toast is given a null message.
 */
package com.calravo.purchase.microshop.result;

import android.app.Activity;

import com.calravo.core.utils.toast.ToastUtils;

/**
 * Description: Dispatch results that need to be handled with a toast.
 */
public class ToastResultHandler extends ResultHandler {


    public ToastResultHandler(Activity activity, int resultCode, boolean finishOnDone, boolean canceledable) {
        super(activity, resultCode, finishOnDone, canceledable);

    }

    public ToastResultHandler(Activity activity, int resultCode, boolean finishOnDone, boolean canceledable, String message) {
        super(activity, resultCode, finishOnDone, canceledable, message);
    }

    @Override
    protected void dispatch() {
        switch (resultCode) {
            case 2:
            case 8:
                checkLoginAndRun();
                break;
            default:
                showToast();
                break;
        }
    }

    protected void showToast() {
        ToastUtils.show(activity, message);
    }
}
