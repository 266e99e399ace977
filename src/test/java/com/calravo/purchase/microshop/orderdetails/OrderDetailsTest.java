/*
 * Signs a user in, places an order with the session's token, opens the order details screen by
 * order number and checks that the receiver, product title, order number and unpaid status all
 * appear on screen. The sign-in has to come first, because the token read next is the one the
 * fixture places the order with.
 */
package com.calravo.purchase.microshop.orderdetails;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.calravo.purchase.AppHarness;
import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.microshop.ShopFixtures;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Order details. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailsTest {

    /** An order opened by its number (as the order list opens it) shows its status, receiver, product and number. */
    @Test
    public void detailsShowTheOrder() {
        AppHarness.signIn("13600000501");
        String token = AccountManager.getAuthToken(RuntimeEnvironment.getApplication());
        // The returned order number is used twice: as the extra the screen is opened with, and as
        // a text the assertions expect to find on screen.
        String orderSn = ShopFixtures.order(token, "4", "401", 2);
        Activity details = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class)
                .putExtra("order_sn", orderSn).putExtra("static_id", 15));
        // Waiting for the receiver's name shows the details have loaded, so the texts below are
        // read only once the page is filled.
        ShopFixtures.awaitText(details, "张三");
        List<String> texts = AppHarness.visibleTexts(details);
        assertTrue(texts.toString(), texts.toString().contains("棉麻宽松T恤"));
        assertTrue(texts.toString(), texts.toString().contains(orderSn));
        assertTrue(texts.toString(), texts.toString().contains("等待买家付款"));
    }
}
