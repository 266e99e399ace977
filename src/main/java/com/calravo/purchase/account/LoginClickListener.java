/*
 * Commit-button handler for showLoginDialog. It posts PersonalEvent.UPDATE_USER_INFO and calls
 * onLogin when a callback exists. It neither dismisses the dialog nor opens the login screen
 * itself.
 */
package com.calravo.purchase.account;

import android.view.View;

import com.calravo.purchase.view.CustomDialog;

import de.greenrobot.event.EventBus;

final class LoginClickListener implements CustomDialog.DialogButtonListener {
    final AccountNavigator.DialogCallback callback;

    LoginClickListener(AccountNavigator.DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onButtonClick(View view) {
        EventBus.getDefault().post(PersonalEvent.UPDATE_USER_INFO);
        if (null != callback) {
            callback.onLogin();
        }
    }
}
