/*
 * Click listener that closes the AccountActivity it was built with by calling its finish() on any
 * tap.
 */
package com.calravo.purchase.account;

import android.view.View;

class AccountFinishListener implements View.OnClickListener {
    final AccountActivity activity;

    AccountFinishListener(AccountActivity accountActivity) {
        activity = accountActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
