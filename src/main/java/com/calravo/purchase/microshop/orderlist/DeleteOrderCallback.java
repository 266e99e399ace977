/*
 * Handles the server's reply to a delete-order request sent by DeleteOrderClickListener. On both
 * the reply and the error path it first removes the order number from the OrderActionManager's
 * processingOrderSns, reached as owner.owner. It then reports through the listener's callback with
 * 0 as the action argument, the position of the delete label in OrderListAdapter.buttonLabels.
 */
package com.calravo.purchase.microshop.orderlist;

import com.calravo.core.exception.ErrorDispatcher;
import com.android.volley.VolleyError;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.app.http.error.NetErrorToaster;
import com.calravo.purchase.microshop.bean.OrderOperationBean;

class DeleteOrderCallback extends HttpCallback {
    final DeleteOrderClickListener owner;

    DeleteOrderCallback(DeleteOrderClickListener deleteorderclicklistener) {
        super();
        owner = deleteorderclicklistener;
    }

    @Override
    public void onResponse(Object obj) {
        handleDeleteResult((OrderOperationBean) obj);
    }

    /**
     * Starts from code 1 with a null message. Statuses 0 and 21 are successes: they copy the new
     * order status into the model and give 0. Statuses 1 and 2 give 2. Statuses 18 and 20 keep 1
     * with their own message, 22 sets an empty message, and unlisted statuses leave it null.
     */
    public void handleDeleteResult(OrderOperationBean orderoperationbean) {
        int i;
        String message;
        owner.owner.processingOrderSns.remove(owner.model.getOrder_sn());
        i = 1;
        message = null;
        switch (orderoperationbean.getStatus()) {
        case 0: // '\0'
        case 21: // '\025'
            message = "删除成功!";
            owner.model.setOrder_current_status(orderoperationbean.getData().getOrder_current_status());
            i = 0;
            break;

        case 2: // '\002'
            message = "登录超时，请重新登录!";
            i = 2;
            break;

        case 1: // '\001'
            message = "登录超时，请重新登录!";
            i = 2;
            break;

        case 18: // '\022'
            message = "删除失败:(";
            break;

        case 20: // '\024'
            message = "不具有操作权限，操作失败:(";
            break;

        case 22: // '\026'
            message = "";
            break;

        default:
            break;
        }
        owner.callback.onActionResult(i, message, 0, owner.model);
    }

    @Override
    public void onErrorResponse(VolleyError networkerror) {
        owner.owner.processingOrderSns.remove(owner.model.getOrder_sn());
        owner.callback.onActionResult(1, null, 0, owner.model);
        ErrorDispatcher.dispatch(new NetErrorToaster(), networkerror);
    }
}
