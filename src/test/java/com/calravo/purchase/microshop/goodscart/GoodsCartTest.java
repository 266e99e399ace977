/*
 * Tests the cart screen against carts seeded straight into the backend Store. putInCart writes a
 * line under the user's owner key. openCart opens the cart and waits until a given product title
 * shows, which marks the server cart as loaded. Tests then select all and press checkout, checking
 * the totals, the toast for an empty selection, or the intent started for order confirm. The last
 * test drives the activity's lifecycle by hand so it can return a result and watch the cart
 * reload.
 */
package com.calravo.purchase.microshop.goodscart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calravo.backend.Store;
import com.calravo.purchase.AppHarness;
import com.calravo.purchase.R;
import com.calravo.purchase.microshop.orderconfirm.OrderConfirmActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The shopping cart. */
@RunWith(RobolectricTestRunner.class)
public class GoodsCartTest {

    /** Puts a line into the account's server cart, as add_goods_cart stores it. */
    static void putInCart(Store.Account account, String productId, String skuId, String shopId, int num) {
        // An ordered object, so the line keeps this key order; num is the piece count.
        JSONObject line = new JSONObject(true);
        line.put("product_id", productId);
        line.put("sku_id", skuId);
        line.put("shop_id", shopId);
        line.put("num", num);
        // Taken under the Store's lock, as the other tests do around direct list changes.
        synchronized (Store.get()) {
            Store.get().cart("user:" + account.userId).add(line);
        }
    }

    private static Activity openCart(String title) {
        Activity cart = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), GoodsCartListActivity.class));
        assertTrue(AppHarness.waitFor(() -> AppHarness.visibleTexts(cart).contains(title), 8000));
        return cart;
    }

    /** The server cart shows under its shops; select all sums the lines; checkout opens order confirm. */
    @Test
    public void cartSelectAllSumsAndChecksOut() {
        Store.Account account = AppHarness.signIn("13700000201");
        // Two pieces of SKU 201 in shop 1 and one of SKU 401 in shop 2, so the cart has two shop
        // headers and three pieces in all.
        putInCart(account, "2", "201", "1", 2);
        putInCart(account, "4", "401", "2", 1);
        Activity cart = openCart("莫代尔吊带睡裙");
        // Each shop's header is titled with the shop's name.
        assertTrue(AppHarness.visibleTexts(cart).containsAll(Arrays.asList("棉语官方店", "森系小铺")));
        cart.findViewById(R.id.selected_all_click_area).performClick();
        AppHarness.idle(200);
        // Select all sums every line to 99.90, and the button counts pieces, not lines: 2 + 1 = 3.
        assertEquals("￥99.90", ((TextView) cart.findViewById(R.id.total_price)).getText().toString());
        assertEquals("去支付(3)", ((TextView) cart.findViewById(R.id.right_button)).getText().toString());
        cart.findViewById(R.id.right_button).performClick();
        AppHarness.idle(300);
        // The checkout's started intent is only read, not opened.
        Intent next = AppHarness.nextStarted();
        assertNotNull(next);
        assertEquals(OrderConfirmActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Cart rule: nothing selected, checkout refuses with a toast and opens nothing. */
    @Test
    public void checkoutWithNothingSelectedIsRefused() {
        Store.Account account = AppHarness.signIn("13700000202");
        putInCart(account, "7", "701", "3", 1);
        Activity cart = openCart("珍珠流苏耳坠");
        // Select all is not pressed, so nothing is selected when checkout is clicked.
        cart.findViewById(R.id.right_button).performClick();
        AppHarness.idle(200);
        assertEquals("未选中任何商品，不能支付", ShadowToast.getTextOfLatestToast());
        // null from nextStarted means no activity was started.
        assertEquals(null, AppHarness.nextStarted());
    }

    /** Back from an order confirm that placed the order, the cart loads the server's cart again. */
    @Test
    public void cartReloadsOnReturnFromOrderConfirm() {
        Store.Account account = AppHarness.signIn("13700000203");
        putInCart(account, "7", "701", "3", 1);
        // Built with a controller rather than AppHarness.open so the test can pause, stop, restart
        // and resume the same activity.
        ActivityController<GoodsCartListActivity> controller = Robolectric.buildActivity(GoodsCartListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsCartListActivity.class)).setup();
        Activity cart = controller.get();
        assertTrue(AppHarness.waitFor(() -> AppHarness.visibleTexts(cart).contains("珍珠流苏耳坠"), 8000));
        cart.findViewById(R.id.selected_all_click_area).performClick();
        cart.findViewById(R.id.right_button).performClick();
        AppHarness.idle(300);
        Intent next = AppHarness.nextStarted();
        assertNotNull(next);
        // Added to the server cart while order confirm would be in front, so only a reload can
        // show it.
        putInCart(account, "2", "201", "1", 2);
        controller.pause().stop();
        // While the cart is stopped, the checkout intent is handed back as its result with result
        // code 1 and no data, as a returning order confirm would.
        shadowOf(cart).receiveResult(next, 1, null);
        controller.restart().start().resume();
        // The newly added product appearing after resume shows the cart was fetched again.
        assertTrue(AppHarness.waitFor(() -> AppHarness.visibleTexts(cart).contains("莫代尔吊带睡裙"), 8000));
    }
}
