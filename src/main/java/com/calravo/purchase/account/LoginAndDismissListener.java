/*
 * Commit-button handler for showLoginDialogWithOptions. It posts PersonalEvent.UPDATE_USER_INFO on
 * the default EventBus, calls onLogin when a callback was given, then dismisses the dialog it was
 * built with.
 */
package com.calravo.purchase.account;

import android.view.View;

import com.calravo.purchase.view.CustomDialog;

import de.greenrobot.event.EventBus;

final class LoginAndDismissListener implements CustomDialog.DialogButtonListener {
    final AccountNavigator.DialogCallback callback;
    final CustomDialog dialog;

    LoginAndDismissListener(AccountNavigator.DialogCallback callback, CustomDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onButtonClick(View view) {
        EventBus.getDefault().post(PersonalEvent.UPDATE_USER_INFO);
        if (null != callback) {
            callback.onLogin();
        }
        dialog.dismiss();
    }
}
