package com.calravo.purchase.microshop.orderlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.RadioButton;

import com.calravo.backend.Store;
import com.calravo.purchase.AppHarness;
import com.calravo.purchase.R;
import com.calravo.purchase.microshop.model.OrderModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Order actions: S14. */
@RunWith(RobolectricTestRunner.class)
public class OrderActionTest {

    /** S14: cancelling an unpaid order with a reason marks it cancelled on the server with that reason. */
    @Test
    public void cancelWithReasonCancelsTheOrder() {
        Store.Account account = AppHarness.signIn("13700000501");
        String sn = OrderListTest.placeOrder(account, "7", "702", "珍珠流苏耳坠", "3", "19.90");
        Activity list = OrderListTest.openList(1);
        assertTrue(AppHarness.waitFor(() -> AppHarness.visibleTexts(list).contains("珍珠流苏耳坠"), 8000));
        OrderModel order = new OrderModel();
        order.setOrder_sn(sn);
        final int[] result = {-1};
        OrderActionManager.getInstance().showCancelDialog(list, order, (status, message, action, o) -> result[0] = status);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioButton) dialog.findViewById(R.id.reason_cancel_2)).setChecked(true);
        dialog.findViewById(R.id.tv_cancel_confirm).performClick();
        assertTrue(AppHarness.waitFor(() -> Store.get().order(sn).getIntValue("cancelled") == 1, 8000));
        assertEquals(2, Store.get().order(sn).getIntValue("cancel_reason"));
    }

    /** S14: confirming receipt of a shipped order marks it received on the server. */
    @Test
    public void confirmReceiptOfAShippedOrder() {
        Store.Account account = AppHarness.signIn("13700000502");
        String sn = OrderListTest.placeOrder(account, "8", "801", "极简锁骨项链", "3", "29.00");
        Store.get().markPaid(sn);
        Store.get().markShipped(sn, "顺丰", "SF1000");
        Activity list = OrderListTest.openList(3);
        assertTrue(AppHarness.waitFor(() -> AppHarness.visibleTexts(list).contains("极简锁骨项链"), 8000));
        OrderModel order = new OrderModel();
        order.setOrder_sn(sn);
        OrderActionManager.getInstance().showConfirmDialog(list, order, (status, message, action, o) -> { });
        Dialog dialog = ShadowDialog.getLatestDialog();
        AppHarness.withText(dialog.getWindow().getDecorView(), "确定").performClick();
        assertTrue(AppHarness.waitFor(() -> Store.get().order(sn).getIntValue("received") == 1, 8000));
    }
}
