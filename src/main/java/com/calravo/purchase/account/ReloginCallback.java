/*
 * Status callback used by AccountManager.verifyLogin. A timeout shows the session-expired dialog
 * on the stored activity, and success does nothing.
 */
package com.calravo.purchase.account;

import android.app.Activity;

final class ReloginCallback implements AccountManager.LoginStatusCallback {
    final Activity activity;

    ReloginCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onTimeout() {
        AccountNavigator.showSessionExpiredDialog(activity);
    }
}
