/*
 * Click handler held by a RegisterActivity; any click casts the activity's presenter to
 * RegisterPresenter and asks it to open login.
 */
package com.calravo.purchase.account.activity;

import android.view.View;

import com.calravo.purchase.account.presenter.RegisterPresenter;

class RegisterClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterClickListener(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    public void onClick(View view) {
        ((RegisterPresenter) this.activity.getPresenter()).openLogin();
    }
}
