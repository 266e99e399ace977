/*
 * Dialog button handler with an empty click method, so pressing the button runs no code of its own
 * beyond whatever CustomDialog does.
 */
package com.calravo.purchase.account;

import android.view.View;

import com.calravo.purchase.view.CustomDialog;

class EmptyViewClickListener implements CustomDialog.DialogButtonListener {

    final UserInfoActivity activity;

    EmptyViewClickListener(UserInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View view) {

    }
}
