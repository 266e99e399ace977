/*
 * Tests the order list's row actions end to end. Each test signs in a fresh account, stores orders
 * with OrderListTest.placeOrder, moves them into the needed state by writing the store directly,
 * opens the list on the matching tab and taps a row button through tapRowButton. The test then
 * checks the dialog, toast, started intent or store record that follows, so the list, the dialog
 * and the server call are covered in one pass. Waits poll for up to 8 seconds because the list and
 * the server calls finish asynchronously.
 */
package com.calravo.purchase.microshop.orderlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.RadioButton;

import com.calravo.backend.Store;
import com.calravo.purchase.AppHarness;
import com.calravo.purchase.R;
import com.calravo.purchase.microshop.logistics.LogisticsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Order actions, each started from the order row's button. */
@RunWith(RobolectricTestRunner.class)
public class OrderActionTest {

    /** Taps the row button with this label once the list shows the product. */
    private static void tapRowButton(Activity list, String product, String label) {
        // Waiting for the product title shows the rows are bound before the button is searched for
        // across the whole window.
        assertTrue(AppHarness.waitFor(() -> AppHarness.visibleTexts(list).contains(product), 8000));
        AppHarness.withText(list.getWindow().getDecorView(), label).performClick();
    }

    /** 取消订单 on an unpaid order's row, reason 2, confirm: the server marks it cancelled with that reason. */
    @Test
    public void cancelWithReasonCancelsTheOrder() {
        Store.Account account = AppHarness.signIn("13700000501");
        String sn = OrderListTest.placeOrder(account, "7", "702", "珍珠流苏耳坠", "3", "19.90");
        // Tab 1 lists unpaid orders, and that is where the cancel button appears.
        tapRowButton(OrderListTest.openList(1), "珍珠流苏耳坠", "取消订单");
        // The reason dialog is taken as the most recently shown dialog, so nothing else may open a
        // dialog between the tap and this line.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioButton) dialog.findViewById(R.id.reason_cancel_2)).setChecked(true);
        dialog.findViewById(R.id.tv_cancel_confirm).performClick();
        // The order must be marked cancelled, and its stored reason code must be 2, matching the
        // radio button chosen above.
        assertTrue(AppHarness.waitFor(() -> Store.get().order(sn).getIntValue("cancelled") == 1, 8000));
        assertEquals(2, Store.get().order(sn).getIntValue("cancel_reason"));
        assertTrue(AppHarness.waitFor(() -> "取消成功，交易关闭".equals(ShadowToast.getTextOfLatestToast()), 8000));
    }

    /** 确认收货 on a shipped order's row, dialog 确定: the server marks it received. */
    @Test
    public void confirmReceiptOfAShippedOrder() {
        Store.Account account = AppHarness.signIn("13700000502");
        String sn = OrderListTest.placeOrder(account, "8", "801", "极简锁骨项链", "3", "29.00");
        // The order is first paid and then shipped with a carrier and tracking number, so it shows
        // on tab 3 with the receipt button.
        Store.get().markPaid(sn);
        Store.get().markShipped(sn, "顺丰", "SF1000");
        tapRowButton(OrderListTest.openList(3), "极简锁骨项链", "确认收货");
        Dialog dialog = ShadowDialog.getLatestDialog();
        AppHarness.withText(dialog.getWindow().getDecorView(), "确定").performClick();
        assertTrue(AppHarness.waitFor(() -> Store.get().order(sn).getIntValue("received") == 1, 8000));
        assertTrue(AppHarness.waitFor(() -> "确认收货成功！".equals(ShadowToast.getTextOfLatestToast()), 8000));
    }

    /** Track the shipment: 查看物流 on a shipped order's row opens LogisticsActivity, which shows the carrier, number and trace. */
    @Test
    public void logisticsShowsTheShipment() {
        Store.Account account = AppHarness.signIn("13700000503");
        String sn = OrderListTest.placeOrder(account, "8", "801", "极简锁骨项链", "3", "29.00");
        Store.get().markPaid(sn);
        Store.get().markShipped(sn, "顺丰速运", "SF2000");
        tapRowButton(OrderListTest.openList(3), "极简锁骨项链", "查看物流");
        // The tap only starts LogisticsActivity. The test takes the intent and opens it itself,
        // after checking that the order number travels as the order_sn extra.
        Intent intent = AppHarness.nextStarted();
        assertEquals(LogisticsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(sn, intent.getStringExtra("order_sn"));
        Activity logistics = AppHarness.open(intent);
        assertTrue(AppHarness.waitFor(() -> AppHarness.visibleTexts(logistics).contains("运输中"), 8000));
        // The carrier and tracking number given to markShipped must reappear both in the header
        // line and in the trace entry.
        assertTrue(AppHarness.visibleTexts(logistics).contains("快递公司：顺丰速运 运单号：SF2000"));
        assertTrue(AppHarness.visibleTexts(logistics).contains("卖家已发货，顺丰速运 运单号 SF2000"));
    }

    /** Deleting an order: a closed order's row offers 删除订单 (an unpaid one's does not); 确定 removes it from the server and the list. */
    @Test
    public void deleteAClosedOrder() {
        Store.Account account = AppHarness.signIn("13700000504");
        // The unpaid order is a control: it must stay listed, and the last check shows its row
        // offers no delete button.
        OrderListTest.placeOrder(account, "7", "702", "珍珠流苏耳坠", "3", "19.90");
        String closed = OrderListTest.placeOrder(account, "8", "801", "极简锁骨项链", "3", "29.00");
        // Setting the cancelled flag in the store makes the order a closed one without going
        // through the cancel dialog.
        Store.get().order(closed).put("cancelled", 1);
        // Tab 0 lists both orders, the unpaid one and the closed one.
        Activity list = OrderListTest.openList(0);
        tapRowButton(list, "极简锁骨项链", "删除订单");
        Dialog dialog = ShadowDialog.getLatestDialog();
        AppHarness.withText(dialog.getWindow().getDecorView(), "确定").performClick();
        assertTrue(AppHarness.waitFor(() -> Store.get().order(closed) == null, 8000));
        // The row disappears only after the list refreshes, so this wait comes after the wait for
        // the store deletion.
        assertTrue(AppHarness.waitFor(() -> !AppHarness.visibleTexts(list).contains("极简锁骨项链"), 8000));
        assertTrue(AppHarness.visibleTexts(list).contains("珍珠流苏耳坠"));
        // Once the closed order is gone, no delete label remains, which shows the unpaid row never
        // had one.
        assertFalse(AppHarness.visibleTexts(list).contains("删除订单"));
    }
}
