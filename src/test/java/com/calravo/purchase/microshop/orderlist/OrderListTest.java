/*
 * Tests the order list screen and supplies helpers that the action tests reuse. placeOrder writes
 * an unpaid single-item order straight into the store for a signed-in account, and openList opens
 * the list on a given tab index. Tests then change the order's flags in the store (paid, shipped,
 * received) and reopen the list to see which tab shows it. shownPage and shownCheckBox search the
 * view tree for the pager page and check box that are actually on screen, because the pager keeps
 * neighbouring pages attached.
 */
package com.calravo.purchase.microshop.orderlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calravo.backend.Store;
import com.calravo.purchase.AppHarness;
import com.calravo.purchase.app.model.ReqPayParam;
import com.calravo.purchase.microshop.choosepaynew.PayMethodNewActivity;

import org.junit.Test;
import java.util.Collections;
import java.util.List;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My orders. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

    /** An order of one catalogue item, stored as get_order_datas_create_paysn_to_pay stores it (unpaid). */
    public static String placeOrder(Store.Account account, String productId, String skuId, String title, String shopId, String price) {
        // The ordered fastjson object keeps the fields in the order they are put.
        JSONObject item = new JSONObject(true);
        item.put("product_id", productId);
        item.put("shop_id", shopId);
        item.put("cn_title", title);
        item.put("image_urls_head", Store.image("p/" + productId + ".png"));
        item.put("sku_id", skuId);
        item.put("sku_values", "");
        item.put("sales_price", price);
        item.put("count", "1");
        item.put("version", "1");
        item.put("type", 0);
        JSONArray items = new JSONArray();
        items.add(item);
        JSONObject order = new JSONObject(true);
        order.put("verify_key", "k");
        order.put("shop_id", shopId);
        order.put("items", items);
        order.put("product_fee", price);
        order.put("shipping_fee", "0.00");
        order.put("coupon_fee", "0.00");
        order.put("total_fee", price);
        order.put("coupon_sns", new JSONArray());
        order.put("address", new JSONObject());
        order.put("message", "");
        order.put("pay_type", "alipay");
        order.put("pay_sn", "p1");
        // All status flags start at zero: not shipped, received, commented, cancelled or refunded.
        // Tests later change single flags in the store to move the order between tabs.
        order.put("shipping_status", 0);
        order.put("received", 0);
        order.put("commented", 0);
        order.put("cancelled", 0);
        order.put("refund_status", 0);
        // The order is filed under "user:" plus the user id, the same owner key the other tests
        // build. The returned value is the order number the store assigns.
        return Store.get().addOrder("user:" + account.userId, order);
    }

    /**
     * The tab indices used by the tests are: 0 lists every order, 1 to-pay, 2 to-ship, 3 shipped
     * orders awaiting receipt, and 4 to-comment.
     */
    public static Activity openList(int tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class).putExtra("tab_index", tab);
        return AppHarness.open(intent);
    }

    /** The to-pay tab lists the unpaid order; once paid (Store.markPaid) it moves to the to-ship tab. */
    @Test
    public void tabsFollowThePayState() {
        Store.Account account = AppHarness.signIn("13700000401");
        String sn = placeOrder(account, "8", "801", "极简锁骨项链", "3", "29.00");
        Activity toPay = openList(1);
        assertTrue(AppHarness.waitFor(() -> AppHarness.visibleTexts(toPay).contains("极简锁骨项链"), 8000));
        // A count above one means the order's own state label reads "待付款" as well as the tab
        // title.
        assertTrue(Collections.frequency(AppHarness.visibleTexts(toPay), "待付款") > 1);
        Store.get().markPaid(sn);
        Activity toShip = openList(2);
        assertTrue(AppHarness.waitFor(() -> AppHarness.visibleTexts(toShip).contains("极简锁骨项链"), 8000));
        // Only the tab title says to-pay now; the order's own state reads to-ship.
        assertEquals(1, Collections.frequency(AppHarness.visibleTexts(toShip), "待付款"));
        // The paid order's own state label adds at least one "待发货" beside the tab title.
        assertTrue(Collections.frequency(AppHarness.visibleTexts(toShip), "待发货") > 1);
    }

    /** A received order is listed once on the to-comment page the user sees (the other pages sit beside it, off screen). */
    @Test
    public void toCommentOrderIsListedOnce() {
        Store.Account account = AppHarness.signIn("13700000404");
        String sn = placeOrder(account, "8", "801", "极简锁骨项链", "3", "29.00");
        Store.get().markPaid(sn);
        // Shipped and received are set by hand, so the order belongs on the to-comment tab.
        Store.get().order(sn).put("shipping_status", 1);
        Store.get().order(sn).put("received", 1);
        Activity toComment = openList(4);
        // The texts are read from the visible page only, because neighbouring pages attached to
        // the pager could also list the order and skew the count.
        android.support.v4.view.ViewPager pager = AppHarness.find(toComment.getWindow().getDecorView(), android.support.v4.view.ViewPager.class);
        assertTrue(AppHarness.waitFor(() -> AppHarness.visibleTexts(shownPage(pager)).contains("极简锁骨项链"), 8000));
        AppHarness.idle(500);
        // The idle gives any late second load time to add a duplicate row before the count is
        // checked.
        assertEquals(1, Collections.frequency(AppHarness.visibleTexts(shownPage(pager)), "极简锁骨项链"));
    }

    /** The pager's page on screen. */
    private static View shownPage(android.support.v4.view.ViewPager pager) {
        // The page on screen is the child whose left edge equals the pager's scroll offset. For
        // example, with 480-pixel pages and page 2 current, scrollX is 960 and the child at left
        // 960 is returned.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        // If no child lines up, the pager itself is returned, so the texts searched are those of
        // all its attached pages.
        return pager;
    }

    /** Order list rule: a tab without orders shows the empty notice over the list. */
    @Test
    public void emptyTabSaysSo() {
        AppHarness.signIn("13700000402");
        Activity toComment = openList(4);
        // With no orders for a fresh account, the to-comment tab must show the empty notice.
        assertTrue(AppHarness.waitFor(() -> AppHarness.visibleTexts(toComment).contains("您还没有相关的订单"), 8000));
    }

    /** From the order list to paying: ticking an unpaid order's shop header shows the pay bar; 合并付款 opens the pay-method page for that order. */
    @Test
    public void paySelectedOrders() {
        Store.Account account = AppHarness.signIn("13700000403");
        String sn = placeOrder(account, "7", "702", "珍珠流苏耳坠", "3", "19.90");
        Activity toPay = openList(1);
        assertTrue(AppHarness.waitFor(() -> AppHarness.visibleTexts(toPay).contains("珍珠流苏耳坠"), 8000));
        // The pay bar is absent until an order is ticked.
        assertFalse(AppHarness.visibleTexts(toPay).contains("合并付款"));
        // The first visible check box is the shop header's. Ticking it selects the order and
        // brings up the combined-pay bar.
        shownCheckBox(toPay.getWindow().getDecorView()).performClick();
        AppHarness.idle(200);
        AppHarness.withText(toPay.getWindow().getDecorView(), "合并付款").performClick();
        // The button only starts the pay-method activity. Its intent is read back to check the
        // target and the extras.
        Intent next = AppHarness.nextStarted();
        assertEquals(PayMethodNewActivity.class.getName(), next.getComponent().getClassName());
        // The payParams extra holds one pay parameter per ticked order, each carrying that order's
        // number.
        List<?> payParams = (List<?>) next.getSerializableExtra("payParams");
        assertEquals(1, payParams.size());
        assertEquals(sn, ((ReqPayParam) payParams.get(0)).getOrder_sn());
    }

    /** The first check box on screen (the shop header's selection box in the to-pay tab). */
    private static CheckBox shownCheckBox(View view) {
        // A check box counts only if it is shown, which skips boxes on pages or rows that are
        // hidden.
        if (view instanceof CheckBox && view.isShown()) {
            return (CheckBox) view;
        }
        // The search is depth-first in child order, so the first shown check box in layout order
        // wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CheckBox found = shownCheckBox(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        // Null means no shown check box exists under this view.
        return null;
    }
}
