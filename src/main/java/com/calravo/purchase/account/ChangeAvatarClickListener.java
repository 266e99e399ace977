/*
 * Dialog button handler that opens the forgot-password flow through
 * UserInfoActivity.openForgetPassword, passing the activity as its own argument.
 */
package com.calravo.purchase.account;

import android.view.View;

import com.calravo.purchase.view.CustomDialog;

class ChangeAvatarClickListener implements CustomDialog.DialogButtonListener {

    final UserInfoActivity activity;

    ChangeAvatarClickListener(UserInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View view) {
        // 修改密码
        activity.openForgetPassword(activity);
    }
}
