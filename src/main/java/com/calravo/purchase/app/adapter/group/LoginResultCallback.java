/*
 * Receives the choice made in the login dialog that BrandItemAdapter opens.
 */
package com.calravo.purchase.app.adapter.group;

import android.app.Activity;
import android.content.Context;

import com.calravo.purchase.account.AccountNavigator;

class LoginResultCallback implements AccountNavigator.DialogCallback {
    final BrandItemAdapter adapter;
    final Context context;
    final boolean finishOnSuccess;

    LoginResultCallback(BrandItemAdapter adapter, Context context, boolean finishOnSuccess) {
        this.adapter = adapter;
        this.context = context;
        this.finishOnSuccess = finishOnSuccess;
    }

    @Override
    public void onLogin() {
        // Login starts the login screen for a result with request code 10, so the hosting Activity
        // receives the outcome.
        AccountNavigator.startLoginForResult((Activity) this.context, 10);
    }

    @Override
    public void onSkip() {
        // Skipping finishes the activity only when finishOnSuccess is true; BrandItemAdapter
        // always passes false, so there skipping only closes the dialog.
        if (this.finishOnSuccess) {
            ((Activity) this.context).finish();
        }

    }
}
