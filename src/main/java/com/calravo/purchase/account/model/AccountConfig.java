/*
 * Keeps one shared instance whose public flags one screen sets and a later one reads, until reset
 * clears them; reset leaves the attached screen alone. attach replaces the held screen. detach
 * clears it only when the caller is that same screen, so a screen leaving after a newer one
 * attached can't drop the newer one.
 */
package com.calravo.purchase.account.model;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Flags that one account screen leaves for the next during a sign-in, and the account screen in
 * front while one is.
 */
public class AccountConfig {

    private static final AccountConfig INSTANCE = new AccountConfig();

    /** Open the order list once a registration or new password succeeds (guest verify flow). */
    public boolean orderListFlag;
    /** Open the order list once a login succeeds. */
    public boolean openOrderListAfterLogin;
    /** Open the registration web page once a registration succeeds. */
    public boolean webPageFlag;
    /** The login screen was asked for by the personal centre. */
    public boolean loginRequested;
    /** The forgot-password screen was opened from the login form. */
    public boolean fromForgetPwd;

    /**
     * Held weakly so that a finished screen can still be garbage collected.
     */
    private WeakReference<Activity> activity;

    public static AccountConfig getInstance() {
        return INSTANCE;
    }

    public void attach(Activity activity) {
        this.activity = new WeakReference<Activity>(activity);
    }

    public void detach(Activity activity) {
        if (this.activity != null && this.activity.get() == activity) {
            this.activity = null;
        }
    }

    /** Clears every flag, once a sign-in has ended. */
    public void reset() {
        orderListFlag = false;
        openOrderListAfterLogin = false;
        webPageFlag = false;
        loginRequested = false;
        fromForgetPwd = false;
    }
}
