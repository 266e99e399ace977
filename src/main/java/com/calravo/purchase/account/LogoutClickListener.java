/*
 * Skip handler of the session-expired dialog. It clears the stored account and posts
 * UPDATE_USER_INFO, leaving the user on the current screen while logged out.
 */
package com.calravo.purchase.account;

import android.app.Activity;
import android.view.View;

import com.calravo.purchase.view.CustomDialog;

import de.greenrobot.event.EventBus;

final class LogoutClickListener implements CustomDialog.DialogButtonListener {

    final Activity activity;

    LogoutClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View view) {
        AccountManager.logout(activity);
        EventBus.getDefault().post(PersonalEvent.UPDATE_USER_INFO);
    }
}
