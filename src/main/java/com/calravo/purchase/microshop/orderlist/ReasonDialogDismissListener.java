/*
 * Releases an order's in-progress lock when the cancel-reason dialog closes without a reason
 * having been submitted.
 */
package com.calravo.purchase.microshop.orderlist;

import android.content.DialogInterface;

import com.calravo.purchase.microshop.model.OrderModel;
import com.calravo.purchase.view.ReasonDialog;

class ReasonDialogDismissListener implements DialogInterface.OnDismissListener {
    final OrderActionManager manager;
    final ReasonDialog dialog;
    final OrderModel model;

    ReasonDialogDismissListener(OrderActionManager manager, ReasonDialog dialog, OrderModel model) {
        this.manager = manager;
        this.dialog = dialog;
        this.model = model;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // ReasonSelectListener sets this flag just before it sends the cancel request and
        // dismisses the dialog. In that case, the lock stays until CancelOrderCallback releases
        // it.
        if (!this.dialog.isReasonSelected()) {
            manager.processingOrderSns.remove(model.getOrder_sn());
        }

    }
}
