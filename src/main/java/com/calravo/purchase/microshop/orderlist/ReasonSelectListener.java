/*
 * Receives the reason chosen in the cancel dialog, maps the chosen view id to a reason code, and
 * sends the cancel request with CancelOrderCallback, passing itself so the callback can reach the
 * manager, model and result callback. If no known reason is picked, it reports a prompt and leaves
 * the dialog open.
 */
package com.calravo.purchase.microshop.orderlist;

import com.calravo.purchase.R;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.http.RequestManager;
import com.calravo.purchase.microshop.api.MicroShopApi;
import com.calravo.purchase.microshop.bean.OrderOperationBean;
import com.calravo.purchase.microshop.model.OrderModel;
import com.calravo.purchase.view.ReasonDialog;

class ReasonSelectListener implements ReasonDialog.ReasonListener {
    final OrderActionManager manager;
    final OrderActionManager.OrderActionCallback callback;
    final OrderModel model;
    final ReasonDialog dialog;

    ReasonSelectListener(OrderActionManager manager, OrderActionManager.OrderActionCallback callback, OrderModel model, ReasonDialog dialog) {
        this.manager = manager;
        this.callback = callback;
        this.model = model;
        this.dialog = dialog;
    }

    @Override
    public void onReasonSelected(int reasonBoxId) {
        int reason = 0;
        // Reason codes are 1, 2, 4 and 8; any other id leaves 0.
        switch (reasonBoxId) {
            case R.id.reason_cancel_1:
                reason = 1;
                break;
            case R.id.reason_cancel_2:
                reason = 2;
                break;
            case R.id.reason_cancel_4:
                reason = 4;
                break;
            case R.id.reason_cancel_8:
                reason = 8;
                break;
        }
        // Reports status 1 under the cancel action, so the presenter toasts "请选择原因". The dialog
        // and the lock both stay in place.
        if (reason == 0) {
            callback.onActionResult(1, "请选择原因", 1, model);
            return;
        }
        // The flag must be set before dismiss(), so ReasonDialogDismissListener keeps the order
        // locked while the request runs.
        dialog.setReasonSelected(true);
        RequestManager.getInstance().requestDefault(ApiUrls.wxBaseUrlString, MicroShopApi.cancelOrder(model
                .getOrder_sn(), reason), OrderOperationBean.class, new CancelOrderCallback(this));
        dialog.dismiss();
    }

    @Override
    public void onCancel(int reasonBoxId) {

    }
}
