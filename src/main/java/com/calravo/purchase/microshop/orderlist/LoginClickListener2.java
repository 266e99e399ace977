/*
 * Dialog button handler that opens the login screen. It uses the context held by the order list
 * adapter it was built with, and the click does nothing besides starting that activity.
 */
package com.calravo.purchase.microshop.orderlist;

import android.content.Intent;
import android.view.View;

import com.calravo.purchase.account.activity.LoginActivity;
import com.calravo.purchase.view.CustomDialog;

/**
 * 登录监听器
 *
 */
class LoginClickListener2 implements CustomDialog.DialogButtonListener {

    final OrderListAdapter2 adapter;

    LoginClickListener2(OrderListAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onButtonClick(View view) {
        Intent intent = new Intent(adapter.context, LoginActivity.class);
        adapter.context.startActivity(intent);
    }
}
