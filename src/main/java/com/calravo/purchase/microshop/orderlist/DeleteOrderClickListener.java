/*
 * Acts on the confirming button of a delete-order dialog. It marks the dialog as auto-dismissed
 * and sends a delete request for the order's number, and DeleteOrderCallback handles the reply.
 * That callback reads this listener's owner, model and callback fields.
 */
package com.calravo.purchase.microshop.orderlist;

import android.view.View;

import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.http.RequestManager;
import com.calravo.purchase.microshop.api.MicroShopApi;
import com.calravo.purchase.microshop.bean.OrderOperationBean;
import com.calravo.purchase.microshop.model.OrderModel;

class DeleteOrderClickListener implements com.calravo.purchase.view.CustomDialog.DialogButtonListener {
    final OrderActionManager owner;
    final com.calravo.purchase.view.CustomDialog dialog;
    final OrderModel model;
    final OrderActionManager.OrderActionCallback callback;

    DeleteOrderClickListener(OrderActionManager orderactionmanager, com.calravo.purchase.view.CustomDialog customdialog, OrderModel ordermodel, OrderActionManager.OrderActionCallback orderactioncallback) {
        super();
        owner = orderactionmanager;
        dialog = customdialog;
        model = ordermodel;
        callback = orderactioncallback;
    }

    @Override
    public void onButtonClick(View view) {
        // Set before the request so that OrderDismissListener leaves the order in
        // processingOrderSns when the dialog closes; DeleteOrderCallback clears it once a reply or
        // error arrives.
        dialog.setAutoDismiss(true);
        RequestManager.getInstance().requestDefault(ApiUrls.wxBaseUrlString, MicroShopApi.deleteOrder(model.getOrder_sn()), OrderOperationBean.class, new DeleteOrderCallback(this));
    }
}
