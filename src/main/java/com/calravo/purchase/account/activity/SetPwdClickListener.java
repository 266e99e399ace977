/*
 * Click handler that closes its SetPwdActivity with finish, whichever view was clicked.
 */
package com.calravo.purchase.account.activity;

import android.view.View;

class SetPwdClickListener implements View.OnClickListener {
    final SetPwdActivity activity;

    SetPwdClickListener(SetPwdActivity setPwdActivity) {
        this.activity = setPwdActivity;
    }

    public void onClick(View view) {
        this.activity.finish();
    }
}
