/*
 * Binds a dialog button to one presenter action: the index and order confirmation are captured at
 * construction and handed unchanged to handleAction on each click.
 */
package com.calravo.purchase.microshop.orderconfirm;

import android.view.View;

import com.calravo.purchase.microshop.bean.response.OrderConfirm;
import com.calravo.purchase.view.CustomDialog;

/**
 * Dialog button listener that passes the index and order confirmation on to the presenter
 */
class OrderConfirmClickListener implements CustomDialog.DialogButtonListener {
    final OrderConfirmPresenter owner;
    final OrderConfirm orderConfirm;
    final int index;

    OrderConfirmClickListener(OrderConfirmPresenter owner, int index, OrderConfirm orderConfirm) {
        this.owner = owner;
        this.index = index;
        this.orderConfirm = orderConfirm;
    }

    @Override
    public void onButtonClick(View v) {
        // Each click repeats the call with the same captured values.
        this.owner.handleAction(index, orderConfirm);
    }
}
