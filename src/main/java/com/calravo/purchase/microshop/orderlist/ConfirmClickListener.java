/*
 * Commit-button handler for the confirm-receipt dialog built by
 * OrderActionManager.showConfirmDialog. It keeps the manager, dialog, order, context and callback
 * as fields so that ConfirmReceiptCallback can reach them through this object.
 */
package com.calravo.purchase.microshop.orderlist;

import android.content.Context;
import android.view.View;

import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.http.RequestManager;
import com.calravo.purchase.microshop.api.MicroShopApi;
import com.calravo.purchase.microshop.bean.OrderOperationBean;
import com.calravo.purchase.microshop.model.OrderModel;
import com.calravo.purchase.view.CustomDialog;

class ConfirmClickListener implements CustomDialog.DialogButtonListener {
    final OrderActionManager manager;
    final CustomDialog dialog;
    final OrderModel model;
    final Context context;
    final OrderActionManager.OrderActionCallback callback;

    ConfirmClickListener(OrderActionManager manager, CustomDialog dialog, OrderModel model, Context context, OrderActionManager.OrderActionCallback callback) {
        this.manager = manager;
        this.dialog = dialog;
        this.model = model;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onButtonClick(View view) {
        // Flag the dialog before it closes. ConfirmDialogDismissListener then sees auto-dismiss
        // set and leaves the order in processingOrderSns while the confirm-receipt request is in
        // flight.
        dialog.setAutoDismiss(true);
        RequestManager.getInstance().requestDefault(ApiUrls.wxBaseUrlString, MicroShopApi.confirmReceipt
                (model.getOrder_sn()), OrderOperationBean.class, new ConfirmReceiptCallback(this));
    }
}
