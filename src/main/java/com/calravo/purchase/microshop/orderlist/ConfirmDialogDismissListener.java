/*
 * Releases an order's in-progress lock when the confirm-receipt dialog closes without its commit
 * button having been pressed.
 */
package com.calravo.purchase.microshop.orderlist;

import android.content.DialogInterface;

import com.calravo.purchase.microshop.model.OrderModel;
import com.calravo.purchase.view.CustomDialog;

class ConfirmDialogDismissListener implements DialogInterface.OnDismissListener {
    final OrderActionManager manager;
    final CustomDialog dialog;
    final OrderModel model;

    ConfirmDialogDismissListener(OrderActionManager manager, CustomDialog dialog, OrderModel model) {
        this.manager = manager;
        this.dialog = dialog;
        this.model = model;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Only the commit handler sets auto-dismiss, so if it is unset the user left without
        // confirming and the order number is freed here.
        if (!this.dialog.isAutoDismiss()) {
            manager.processingOrderSns.remove(model.getOrder_sn());
        }
    }
}
