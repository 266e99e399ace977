/*
 * Sends a user whose stored auth token is null or empty, as TextUtils.isEmpty checks, to the
 * activity's login screen, and sends anyone else to the activity's main page.
 */
package com.calravo.purchase.microshop.orderlist;

import android.text.TextUtils;
import android.view.View;

import com.calravo.purchase.account.AccountManager;

class LoginClickListener implements View.OnClickListener {
    final OrderListActivity activity;

    LoginClickListener(OrderListActivity orderlistactivity) {
        super();
        activity = orderlistactivity;
    }

    @Override
    public void onClick(View view) {
        if (TextUtils.isEmpty(AccountManager.getAuthToken(activity.getApplicationContext())))
            activity.openLogin();
        else
            activity.openMainPage();
    }
}
