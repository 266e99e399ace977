/*
 * Tests the refund screen against the in-process store. Orders are placed with the signed-in
 * user's token and marked paid directly in the store, then the activity is opened and its second
 * list is checked. One test reads the list's visible text. The other drives the refundable list
 * fragment's paging hook and counts adapter groups: 21 orders load as a page of 20 plus one, and
 * further scroll hooks add nothing.
 */
package com.calravo.purchase.microshop.orderefund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.calravo.backend.Store;
import com.calravo.purchase.AppHarness;
import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.microshop.ShopFixtures;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Refunds / after-sale: the two lists and the refundable list's paging. */
@RunWith(RobolectricTestRunner.class)
public class OrderRefundTest {

    /** A paid order appears under "我要退款", the second list of the refund page. */
    @Test
    public void paidOrderCanBeRefunded() {
        AppHarness.signIn("13600000601");
        String token = AccountManager.getAuthToken(RuntimeEnvironment.getApplication());
        // Marking the order paid in the store skips the payment flow, and only a paid order is
        // expected in the refundable list.
        Store.get().markPaid(ShopFixtures.order(token, "7", "701", 1));
        Activity refunds = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), OrderRefundActivity.class));
        // Lets the activity's first load settle before the tab is looked up and tapped.
        AppHarness.idle(300);
        AppHarness.withText(refunds.getWindow().getDecorView(), "我要退款").performClick();
        ShopFixtures.awaitText(refunds, "珍珠流苏耳坠");
        // The button that opens the refund application names the action.
        ShopFixtures.awaitText(refunds, "申请退款");
    }

    /** The refundable list loads 20 orders a page: scrolling near the end adds the 21st, then no more pages are asked. */
    @Test
    public void refundableListPagesByTwenty() {
        AppHarness.signIn("13600000602");
        String token = AccountManager.getAuthToken(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 21; i++) {
            // Twenty-one orders is one more than a page, so the second page should hold exactly
            // one group.
            Store.get().markPaid(ShopFixtures.order(token, "8", "801", 1));
        }
        FragmentActivity refunds = (FragmentActivity) AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), OrderRefundActivity.class));
        AppHarness.idle(300);
        ((OrderRefundActivity) refunds).switchPage();
        AppHarness.idle(100);
        RefundListFragment list = (RefundListFragment) refunds.getSupportFragmentManager().findFragmentByTag("2");
        // A count of exactly 20 shows that only the first page has loaded when the scroll hook is
        // first called.
        assertTrue(AppHarness.waitFor(() -> list.getAdapter() != null && list.getAdapter().getGroupCount() == 20, 5000));
        list.onBackWardPositionVisible();
        assertTrue(AppHarness.waitFor(() -> list.getAdapter().getGroupCount() == 21, 5000));
        // After a short second page, this call must not request another page; the idle gives any
        // such request time to land before the count is checked again.
        list.onBackWardPositionVisible();
        AppHarness.idle(500);
        assertEquals(21, list.getAdapter().getGroupCount());
    }
}
