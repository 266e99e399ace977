/*
 * Covers the coupon screens against coupon state held in the backend. setUp signs a fixed user in,
 * forms the owner key and clears that owner's coupons, so each test holds exactly the catalogue
 * coupons it grants with Store.grantCoupon. Screens are opened with the extras their callers pass:
 * couponType 1 for my coupons; couponType 2 with shopId, coupon_sn and the order lines for
 * picking; shopId alone for a shop's list. Checks read either the visible texts or the Store.
 */
package com.calravo.purchase.microshop.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.calravo.backend.Store;
import com.calravo.purchase.AppHarness;
import com.calravo.purchase.microshop.ShopFixtures;
import com.calravo.purchase.R;
import com.calravo.purchase.microshop.bean.OrderProductRequestBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** My coupons, picking a coupon for an order, receiving a shop's coupons, and the coupon states. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {

    private String owner;

    @Before
    public void setUp() {
        owner = "user:" + AppHarness.signIn("13600000301").userId;
        synchronized (Store.get()) {
            Store.get().coupons(owner).clear();
        }
    }

    /** "my coupons" (couponType 1, as the personal centre opens it) lists an owned platform red packet. */
    @Test
    public void myCouponsListTheOwnedRedPacket() {
        // The test relies on catalogue coupon 1 showing a threshold of 99 yuan.
        Store.get().grantCoupon(owner, "1");
        Activity coupons = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), CouponActivity.class)
                .putExtra("couponType", "1"));
        ShopFixtures.awaitText(coupons, "满99元可用");
    }

    /** From an order of shop 1 (59 yuan), the shop coupon list offers the shop's own coupon. */
    @Test
    public void orderCouponListOffersTheShopsCoupon() {
        // Coupons 2 and 3 are both owned, but for an order of one piece of SKU 101 in shop 1 only
        // the one with a 50-yuan threshold may be offered, not the one with a 100-yuan threshold.
        Store.get().grantCoupon(owner, "2");
        Store.get().grantCoupon(owner, "3");
        Activity pick = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), CouponActivity.class)
                .putExtra("couponType", "2").putExtra("shopId", "1").putExtra("coupon_sn", "")
                .putExtra("orderListData", order("1", "101", "1")));
        ShopFixtures.awaitText(pick, "满50元可用");
        assertFalse(AppHarness.visibleTexts(pick).contains("满100元可用"));
    }

    /** A shop's coupon list (as the product page opens it) takes a coupon into the user's coupons. */
    @Test
    public void receivingAShopCouponGrantsIt() {
        Activity list = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), ShopCouponListActivity.class)
                .putExtra("shopId", "1"));
        // Both the list and a receive button must exist before the button is read; the rows appear
        // only after loading.
        assertTrue(AppHarness.waitFor(() -> AppHarness.find(list.getWindow().getDecorView(), android.widget.ListView.class) != null
                && list.findViewById(R.id.tv_get) != null, 5000));
        assertEquals("立即领取", ((android.widget.TextView) list.findViewById(R.id.tv_get)).getText().toString());
        // findViewById takes the first row's button, so the first listed coupon is the one
        // received.
        list.findViewById(R.id.tv_get).performClick();
        // Any coupon in the owner's store means the receive reached the backend.
        assertTrue(AppHarness.waitFor(() -> !Store.get().coupons(owner).isEmpty(), 5000));
    }

    /** A used coupon leaves "my coupons"' usable list; taking a coupon twice is refused by the server. */
    @Test
    public void usedCouponsLeaveTheUsableListAndCouponsAreTakenOnce() {
        JSONObject used = Store.get().grantCoupon(owner, "2");
        // The test relies on this flag reaching the owner's stored coupon through the object
        // grantCoupon returned.
        used.put("used", true);
        Store.get().grantCoupon(owner, "3");
        Activity coupons = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), CouponActivity.class)
                .putExtra("couponType", "1").putExtra("currentPage", "1"));
        // Waiting for the unused coupon's text first, then checking the used one is absent, keeps
        // the test from passing on a screen that is still empty.
        ShopFixtures.awaitText(coupons, "满100元可用");
        assertFalse(AppHarness.visibleTexts(coupons).contains("满50元可用"));
        // A second accept of coupon 3, which the user already owns, is sent straight to the
        // backend with the current token.
        JSONObject again = com.calravo.purchase.microshop.ShopFixtures.wx(
                com.calravo.purchase.account.AccountManager.getAuthToken(RuntimeEnvironment.getApplication()),
                "accpt_coupon", JSONObject.parseObject("{\"\":\"3\"}"));
        // The refusal shows in the answer's status, and the owner still holds exactly the two
        // coupons granted above.
        assertEquals(27, again.getIntValue("status"));
        assertEquals(2, Store.get().coupons(owner).size());
    }

    /**
     * One order line in the shape CouponActivity receives as orderListData; the count is a string,
     * as the bean takes it.
     */
    private static ArrayList<OrderProductRequestBean> order(String productId, String skuId, String count) {
        OrderProductRequestBean item = new OrderProductRequestBean();
        item.setProduct_id(productId);
        item.setSku_id(skuId);
        item.setCount(count);
        ArrayList<OrderProductRequestBean> list = new ArrayList<OrderProductRequestBean>();
        list.add(item);
        return list;
    }
}
