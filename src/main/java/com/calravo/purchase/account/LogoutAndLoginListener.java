/*
 * Commit handler of the session-expired dialog. It clears the stored account, posts
 * UPDATE_USER_INFO so subscribers see the logged-out state, and then opens LoginActivity from the
 * same activity.
 */
package com.calravo.purchase.account;

import android.app.Activity;
import android.view.View;

import com.calravo.purchase.view.CustomDialog;

import de.greenrobot.event.EventBus;

final class LogoutAndLoginListener implements CustomDialog.DialogButtonListener {
    final Activity activity;

    LogoutAndLoginListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View view) {
        AccountManager.logout(activity);
        EventBus.getDefault().post(PersonalEvent.UPDATE_USER_INFO);
        AccountNavigator.startLogin(activity);
    }
}
