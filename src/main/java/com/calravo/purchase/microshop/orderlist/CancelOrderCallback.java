/*
 * Handles the server reply to a cancel-order request sent by ReasonSelectListener. It first
 * releases the order's entry in the shared processingOrderSns set, then turns the response status
 * into a result code (0 success, 1 failure, 2 login needed) plus an optional hint. It reports both
 * to the listener's callback with action code 1. On success it also copies the new order status
 * and deletable flag onto the model, so the list can redraw in place. A network error also
 * releases the entry, reports failure with no message and hands the error to ErrorDispatcher for a
 * toast.
 */
package com.calravo.purchase.microshop.orderlist;

import com.calravo.core.exception.ErrorDispatcher;
import com.android.volley.VolleyError;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.app.http.error.NetErrorToaster;
import com.calravo.purchase.microshop.bean.OrderOperationBean;

class CancelOrderCallback extends HttpCallback {
    final ReasonSelectListener parent;

    CancelOrderCallback(ReasonSelectListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(Object response) {
        handleCancelResponse((OrderOperationBean) response);
    }

    public void handleCancelResponse(OrderOperationBean response) {
        int resultStatus;
        String hintMsg = null;

        // Release the lock before handling any status, so the order can be acted on again whether
        // the cancel worked or not.
        parent.manager.processingOrderSns.remove(parent.model.getOrder_sn());
        // Statuses 1 and 2 become result 2, which the presenter turns into a login prompt. Status
        // 19 and unknown codes report failure with a null message.
        switch (response.getStatus()) {
            case 0:
                resultStatus = 0;
                hintMsg = "取消成功，交易关闭";
                parent.model.setOrder_current_status(response.getData().getOrder_current_status());
                parent.model.setDeletable(response.getData().isDeletable());
                break;
            case 1:
            case 2:
                resultStatus = 2;
                hintMsg = "登录超时，请重新登录!";
                break;
            case 18:
                resultStatus = 1;
                hintMsg = "取消失败:(";
                break;
            case 19:
                resultStatus = 1;
                break;
            case 20:
                hintMsg = "不具有操作权限，操作失败:";
                resultStatus = 1;
                break;
            default:
                resultStatus = 1;
                break;
        }
        // Action 1 is the cancel code in OrderActionManager.STATUS_ACTIONS and in the presenter's
        // onActionResult.
        parent.callback.onActionResult(resultStatus, hintMsg, 1, parent.model);
    }

    @Override
    public void onErrorResponse(VolleyError networkError) {
        parent.manager.processingOrderSns.remove(parent.model.getOrder_sn());
        parent.callback.onActionResult(1, null, 1, parent.model);
        ErrorDispatcher.dispatch(new NetErrorToaster(), networkError);
    }
}
