/*
 * Releases an order from OrderActionManager.processingOrderSns when its dialog closes without the
 * auto-dismiss flag. In the shown code, only DeleteOrderClickListener sets that flag, just before
 * it sends its request, so closing the dialog any other way frees the order at once.
 */
package com.calravo.purchase.microshop.orderlist;

import android.content.DialogInterface;

import com.calravo.purchase.microshop.model.OrderModel;

class OrderDismissListener implements android.content.DialogInterface.OnDismissListener {
    final OrderActionManager owner;
    final com.calravo.purchase.view.CustomDialog dialog;
    final OrderModel model;

    OrderDismissListener(OrderActionManager orderactionmanager, com.calravo.purchase.view.CustomDialog customdialog, OrderModel ordermodel) {
        super();
        owner = orderactionmanager;
        dialog = customdialog;
        model = ordermodel;
    }

    @Override
    public void onDismiss(DialogInterface dialoginterface) {
        if (!dialog.isAutoDismiss())
            owner.processingOrderSns.remove(model.getOrder_sn());
    }
}
