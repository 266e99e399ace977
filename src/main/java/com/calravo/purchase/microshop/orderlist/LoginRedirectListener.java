/*
 * Dialog button callback that sends the user to the login screen by starting LoginActivity from
 * the context held by the OrderListAdapter it was built with.
 */
package com.calravo.purchase.microshop.orderlist;

import android.content.Intent;
import android.view.View;

import com.calravo.purchase.account.activity.LoginActivity;
import com.calravo.purchase.view.CustomDialog;

class LoginRedirectListener implements CustomDialog.DialogButtonListener {
    final OrderListAdapter owner;

    LoginRedirectListener(OrderListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onButtonClick(View v) {
        owner.context.startActivity(new Intent(owner.context, LoginActivity.class));
    }
}
