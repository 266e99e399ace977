/*
 * Sends every account-flow toast through ToastUtils.show, so their behaviour changes in one place;
 * the class is never instantiated.
 */
package com.calravo.purchase.account;

import android.content.Context;

import com.calravo.core.utils.toast.ToastUtils;

/**
 * The toasts of the account and sign-in flows.
 */
public final class AccountToast {

    private AccountToast() {
    }

    public static void show(Context context, String message) {
        ToastUtils.show(context, message);
    }
}
