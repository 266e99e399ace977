/*
 * Drives the order confirm page from its intent extras through to a placed order, with addresses
 * and coupons seeded straight into the backend Store. The first test opens it as buy-now does,
 * with one OrderRequest and a trackIdMap. It checks the address, the total, the started order
 * details page and one stored unpaid order. The second test feeds onActivityResult the results the
 * address and coupon pages return, using request code 1 for the address, 2 for the red packet and
 * 3 for the shop coupon, and checks the total after each. keepAddress, picked and clickUp are the
 * builders and the click helper.
 */
package com.calravo.purchase.microshop.orderconfirm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calravo.backend.Store;
import com.calravo.purchase.AppHarness;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.OrderRequest;
import com.calravo.purchase.app.storage.db.autogen.CustomerAddress;
import com.calravo.purchase.microshop.ShopFixtures;
import com.calravo.purchase.microshop.orderdetails.OrderDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Order confirm and placing the order, with the pay stand-in answering unpaid. */
@RunWith(RobolectricTestRunner.class)
public class OrderConfirmTest {

    /** Buy-now's extras open the confirm page with the total; submitting creates one unpaid order on the server. */
    @Test
    public void buyNowPlacesAnUnpaidOrder() {
        Store.Account account = AppHarness.signIn("13700000301");
        String owner = "user:" + account.userId;
        // A stored address that carries both area_list and the separate province, city and
        // district; is_default 1 is what the test relies on for this address to be the one shown.
        JSONObject address = new JSONObject(true);
        address.put("id", String.valueOf(Store.get().nextId()));
        address.put("user_name", "张三");
        address.put("mobilephone", "13700000301");
        address.put("street", "中山路1号");
        address.put("area_id", "");
        JSONArray area = new JSONArray();
        area.add("浙江省");
        area.add("杭州市");
        area.add("西湖区");
        address.put("area_list", area);
        address.put("province", "浙江省");
        address.put("city", "杭州市");
        address.put("district", "西湖区");
        address.put("is_default", "1");
        synchronized (Store.get()) {
            Store.get().addresses(owner).add(address);
        }

        // Two pieces of SKU 502 at 69.00 each, so the page total must read 138.00 (2 × 69.00).
        OrderRequest order = new OrderRequest();
        order.setProduct_id("5");
        order.setSku_id("502");
        order.setCount("2");
        order.setVersion("1");
        order.setCurrentPrice("69.00");
        List<OrderRequest> lists = new ArrayList<OrderRequest>();
        lists.add(order);
        HashMap<String, String> trackIdMap = new HashMap<String, String>();
        trackIdMap.put("3", "");
        Bundle bundle = new Bundle();
        // The list is put as a Serializable, so it must be a serializable List such as this
        // ArrayList.
        bundle.putSerializable("orderConfirmRequest", (Serializable) lists);
        bundle.putSerializable("trackIdMap", trackIdMap);
        bundle.putInt("static_id", 8);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderConfirmActivity.class).putExtras(bundle);
        Activity confirm = AppHarness.open(intent);
        // The address name appearing shows the server data has loaded, and only then is the total
        // read.
        assertTrue(AppHarness.waitFor(() -> AppHarness.visibleTexts(confirm).contains("张三"), 8000));
        assertTrue(AppHarness.visibleTexts(confirm).contains("¥138.00"));

        android.view.View root = confirm.getWindow().getDecorView();
        // The default pay method shows up front (the others sit under 更多支付方式).
        clickUp(AppHarness.withText(root, "支付宝"));
        confirm.findViewById(R.id.tv_go_pay).performClick();
        // An order in the owner's Store shows the submit reached the backend; the idle then gives
        // the app time to act on the pay answer.
        assertTrue(AppHarness.waitFor(() -> !Store.get().orders(owner).isEmpty(), 8000));
        AppHarness.idle(500);
        // The pay stand-in answers unpaid: the app shows the new order's details.
        assertEquals(OrderDetailsActivity.class.getName(), AppHarness.nextStarted().getComponent().getClassName());
        // Exactly one order is stored, still with pay_status 0.
        List<JSONObject> orders = Store.get().orders(owner);
        assertEquals(1, orders.size());
        assertEquals(0, orders.get(0).getIntValue("pay_status"));
    }

    /**
     * The address picked on the page stays there and goes into the order; red packet and shop coupon
     * are dropped and picked again with the total following, and the render logs no exception.
     */
    @Test
    public void pickedAddressAndCouponsFollowThePicks() {
        Store.Account account = AppHarness.signIn("13700000302");
        String owner = "user:" + account.userId;
        // Both lists are cleared, so only the two addresses and two coupons below exist.
        synchronized (Store.get()) {
            Store.get().addresses(owner).clear();
            Store.get().coupons(owner).clear();
        }
        // The first address is the default, so the page opens on it; the second one's id is kept
        // for the pick below.
        keepAddress(owner, "张三", "1");
        String office = keepAddress(owner, "李四", "0");
        // Coupon 1 serves as the red packet and coupon 2 as the shop coupon; their stored ids are
        // what the results below pass as coupon_sn.
        String redPacket = Store.get().grantCoupon(owner, "1").getString("id");
        String shopCoupon = Store.get().grantCoupon(owner, "2").getString("id");
        // Two pieces of SKU 101 at 59.00 each, a subtotal of 118.00.
        OrderRequest order = new OrderRequest();
        order.setProduct_id("1");
        order.setSku_id("101");
        order.setCount("2");
        order.setVersion("1");
        order.setCurrentPrice("59.00");
        ArrayList<OrderRequest> lists = new ArrayList<OrderRequest>();
        lists.add(order);
        // System.err is captured while the page opens and renders, and restored in finally even if
        // the wait fails, so the render's output can be searched for exceptions.
        java.io.ByteArrayOutputStream err = new java.io.ByteArrayOutputStream();
        java.io.PrintStream oldErr = System.err;
        System.setErr(new java.io.PrintStream(err, true));
        OrderConfirmActivity confirm;
        try {
            confirm = (OrderConfirmActivity) AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), OrderConfirmActivity.class)
                    .putExtra("orderConfirmRequest", lists).putExtra("static_id", 8));
            // Both coupons fit 118.00: 118 - 5 - 10.
            ShopFixtures.awaitText(confirm, "￥103.00");
        } finally {
            System.setErr(oldErr);
        }
        // Any Exception text printed during the render fails the test, with the captured output as
        // the message.
        assertFalse(err.toString(), err.toString().contains("Exception"));

        // The address row opens the address list; the picked one stays.
        clickUp(AppHarness.withText(confirm.getWindow().getDecorView(), "张三"));
        assertEquals(com.calravo.purchase.microshop.address.AddressListActivity.class.getName(), AppHarness.nextStarted().getComponent().getClassName());
        // The CustomerAddress the address list would return, built with the id of the second
        // stored address.
        CustomerAddress picked = new CustomerAddress(Long.valueOf(office), "330106", "浙江省", "杭州市", "西湖区", "文三路100号", "李四", "13700000302", 0);
        // Request code 1 feeds the address result into the page directly, without the list page
        // ever opening.
        confirm.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("address", picked));
        ShopFixtures.awaitText(confirm, "李四");
        assertFalse(AppHarness.visibleTexts(confirm).contains("张三"));

        // The red packet dropped: the shop coupon stays; picked again: the total follows.
        confirm.couponLayout.performClick();
        assertEquals(com.calravo.purchase.microshop.coupon.CouponActivity.class.getName(), AppHarness.nextStarted().getComponent().getClassName());
        // Request code 2 without a coupon drops the red packet; only the shop coupon's 5 remains,
        // so 118 - 5 = 113.00. Picking the red packet again brings the total back to 103.00.
        confirm.onActivityResult(2, Activity.RESULT_OK, picked(null, "0"));
        ShopFixtures.awaitText(confirm, "￥113.00");
        ShopFixtures.awaitText(confirm, "请选择红包");
        confirm.onActivityResult(2, Activity.RESULT_OK, picked(redPacket, "0"));
        ShopFixtures.awaitText(confirm, "￥103.00");

        // The shop coupon dropped: its row stays to pick again; picked again: the total follows.
        confirm.onActivityResult(3, Activity.RESULT_OK, picked(null, "1"));
        ShopFixtures.awaitText(confirm, "请选择优惠券");
        ShopFixtures.awaitText(confirm, "￥108.00");
        confirm.onActivityResult(3, Activity.RESULT_OK, picked(shopCoupon, "1"));
        ShopFixtures.awaitText(confirm, "￥103.00");

        // A pay method is picked again before submitting the order.
        clickUp(AppHarness.withText(confirm.getWindow().getDecorView(), "支付宝"));
        confirm.findViewById(R.id.tv_go_pay).performClick();
        assertTrue(AppHarness.waitFor(() -> !Store.get().orders(owner).isEmpty(), 8000));
        JSONObject placed = Store.get().orders(owner).get(0);
        assertEquals("李四", placed.getJSONObject("address").getString("user_name"));
        // The stored order carries the address picked last and the total after both coupons,
        // 103.00.
        assertEquals("103.00", placed.getString("total_fee"));
    }

    /**
     * Stores an address for the owner with a fresh id from nextId and separate area names, and
     * returns that id as a string.
     */
    private static String keepAddress(String owner, String name, String isDefault) {
        JSONObject address = ShopFixtures.address(name, "13700000302");
        address.put("id", String.valueOf(Store.get().nextId()));
        address.put("province", "浙江省");
        address.put("city", "杭州市");
        address.put("district", "西湖区");
        address.put("is_default", isDefault);
        synchronized (Store.get()) {
            Store.get().addresses(owner).add(address);
        }
        return address.getString("id");
    }

    /** The coupon page's result as CouponActivity.returnSelectedCoupon sends it (no coupon sn: none picked). */
    private static Intent picked(String sn, String shopId) {
        // With a null sn the coupon extra is still put, as null, which is how no pick is sent
        // back; the tests send shopId 0 with red-packet results and 1 with shop-coupon results.
        com.calravo.purchase.app.model.Coupon coupon = null;
        if (sn != null) {
            coupon = new com.calravo.purchase.app.model.Coupon();
            coupon.setCoupon_sn(sn);
        }
        return new Intent().putExtra("seletedCoupon", coupon).putExtra("shopId", shopId);
    }

    /** Clicks the nearest view at or above v that takes clicks (a row's text sits inside the row). */
    private static void clickUp(android.view.View v) {
        // If no ancestor has a listener, the loop stops at the root and clicks that.
        while (!v.hasOnClickListeners() && v.getParent() instanceof android.view.View) {
            v = (android.view.View) v.getParent();
        }
        v.performClick();
    }
}
