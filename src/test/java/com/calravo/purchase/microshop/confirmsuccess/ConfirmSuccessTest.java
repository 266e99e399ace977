/*
 * Marks a newly placed order paid directly in the Store and opens the success page with that
 * order_sn in orderList and confirmTag 1. The test then waits for the paid text, clicks the
 * view-orders button, and checks that the next started intent targets OrderListActivity.
 */
package com.calravo.purchase.microshop.confirmsuccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.calravo.backend.Store;
import com.calravo.purchase.AppHarness;
import com.calravo.purchase.microshop.orderlist.OrderListActivity;
import com.calravo.purchase.microshop.orderlist.OrderListTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The success page after paying. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmSuccessTest {

    /** A paid order (Store.markPaid) opens the success page; "my orders" leads to the order list. */
    @Test
    public void paidOrderShowsTheSuccessPage() {
        Store.Account account = AppHarness.signIn("13700000601");
        String sn = OrderListTest.placeOrder(account, "1", "101", "纯棉短袖家居服套装", "1", "59.00");
        // Paid on the backend without going through the pay screens, so the success page loads an
        // order that is already paid.
        Store.get().markPaid(sn);
        ArrayList<String> orders = new ArrayList<String>();
        orders.add(sn);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmSuccessActivity.class)
                .putStringArrayListExtra("orderList", orders).putExtra("confirmTag", 1);
        Activity success = AppHarness.open(intent);
        assertTrue(AppHarness.waitFor(() -> AppHarness.visibleTexts(success).contains("支付成功"), 8000));
        View button = AppHarness.withText(success.getWindow().getDecorView(), "查看订单");
        // The button text can sit in a child that takes no clicks; the loop climbs to the nearest
        // ancestor with a listener.
        while (!button.hasOnClickListeners() && button.getParent() instanceof View) {
            button = (View) button.getParent();
        }
        button.performClick();
        // Only the started intent is checked; the order list itself is not opened.
        Intent next = AppHarness.nextStarted();
        assertEquals(OrderListActivity.class.getName(), next.getComponent().getClassName());
    }
}
