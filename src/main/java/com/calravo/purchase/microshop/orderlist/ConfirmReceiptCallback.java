/*
 * Handles the server's reply to a confirm-receipt request, reading the manager, order model,
 * context and result callback from its ConfirmClickListener owner. Both the reply path and the
 * network-error path first remove the order number from the manager's processingOrderSns, then
 * make one call to owner.callback.onActionResult with 2 as the action argument, which is where
 * OrderListAdapter.buttonLabels keeps the confirm-receipt label. A status of 0 also opens
 * ConfirmSuccessActivity and copies the new order status from the response into the shared model.
 */
package com.calravo.purchase.microshop.orderlist;

import android.content.Intent;
import android.os.Bundle;

import com.calravo.core.exception.ErrorDispatcher;
import com.android.volley.VolleyError;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.app.http.error.NetErrorToaster;
import com.calravo.purchase.microshop.bean.OrderOperationBean;
import com.calravo.purchase.microshop.confirmsuccess.ConfirmSuccessActivity;

import java.util.ArrayList;

class ConfirmReceiptCallback extends HttpCallback {
    final ConfirmClickListener owner;

    ConfirmReceiptCallback(ConfirmClickListener confirmclicklistener) {
        super();
        owner = confirmclicklistener;
    }

    @Override
    public void onResponse(Object obj) {
        handleConfirmResult((OrderOperationBean) obj);
    }

    /**
     * Starts from code 1 with no message: status 0 gives 0, statuses 1 and 2 give 2, 17 and any
     * unlisted status give -1, and 15 and 16 keep 1, with only 16 adding a message.
     */
    public void handleConfirmResult(OrderOperationBean orderoperationbean) {
        int i;
        String message;
        i = 1;
        message = null;
        // Done before the switch, so every status, including those that reach default, releases
        // the order.
        owner.manager.processingOrderSns.remove(owner.model.getOrder_sn());
        switch (orderoperationbean.getStatus()) {
        case 0: // '\0'
            Intent intent = new Intent(owner.context, ConfirmSuccessActivity.class);
            intent.putExtra("confirmTag", 3);
            ArrayList<String> arraylist = new ArrayList<String>();
            arraylist.add(owner.model.getOrder_sn());
            intent.putStringArrayListExtra("orderList", arraylist);
            Bundle bundle = new Bundle();
            bundle.putSerializable("order", owner.model);
            intent.putExtras(bundle);
            owner.context.startActivity(intent);
            i = 0;
            message = "确认收货成功！";
            owner.model.setOrder_current_status(orderoperationbean.getData().getOrder_current_status());
            break;

        case 2: // '\002'
            i = 2;
            message = "登录超时，请重新登录！";
            break;

        case 1: // '\001'
            i = 2;
            message = "登录超时，请重新登录！";
            break;

        case 17: // '\021'
            i = -1;
            break;

        case 16: // '\020'
            message = "您已确认收货:)";
            break;

        case 15: // '\017'
            break;

        default:
            i = -1;
            break;
        }
        owner.callback.onActionResult(i, message, 2, owner.model);
    }

    @Override
    public void onErrorResponse(VolleyError networkerror) {
        owner.manager.processingOrderSns.remove(owner.model.getOrder_sn());
        owner.callback.onActionResult(1, null, 2, owner.model);
        ErrorDispatcher.dispatch(new NetErrorToaster(), networkerror);
    }
}
