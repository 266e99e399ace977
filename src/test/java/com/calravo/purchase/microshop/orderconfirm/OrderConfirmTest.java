package com.calravo.purchase.microshop.orderconfirm;

import static org.junit.Assert.assertEquals;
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
import com.calravo.purchase.microshop.orderdetails.OrderDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Order confirm and placing the order: S9, with the pay stand-in answering unpaid (S10). */
@RunWith(RobolectricTestRunner.class)
public class OrderConfirmTest {

    /** S9/S10: buy-now's extras open the confirm page with the total; submitting creates one unpaid order on the server. */
    @Test
    public void buyNowPlacesAnUnpaidOrder() {
        Store.Account account = AppHarness.signIn("13700000301");
        String owner = "user:" + account.userId;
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
        bundle.putSerializable("orderConfirmRequest", (Serializable) lists);
        bundle.putSerializable("trackIdMap", trackIdMap);
        bundle.putInt("static_id", 8);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderConfirmActivity.class).putExtras(bundle);
        Activity confirm = AppHarness.open(intent);
        assertTrue(AppHarness.waitFor(() -> AppHarness.visibleTexts(confirm).contains("张三"), 8000));
        assertTrue(AppHarness.visibleTexts(confirm).contains("¥138.00"));

        android.view.View root = confirm.getWindow().getDecorView();
        // The default pay method shows up front (the others sit under 更多支付方式).
        clickUp(AppHarness.withText(root, "支付宝"));
        confirm.findViewById(R.id.tv_go_pay).performClick();
        assertTrue(AppHarness.waitFor(() -> !Store.get().orders(owner).isEmpty(), 8000));
        AppHarness.idle(500);
        // The pay stand-in answers unpaid: the app shows the new order's details.
        assertEquals(OrderDetailsActivity.class.getName(), AppHarness.nextStarted().getComponent().getClassName());
        List<JSONObject> orders = Store.get().orders(owner);
        assertEquals(1, orders.size());
        assertEquals(0, orders.get(0).getIntValue("pay_status"));
    }

    /** Clicks the nearest view at or above v that takes clicks (a row's text sits inside the row). */
    private static void clickUp(android.view.View v) {
        while (!v.hasOnClickListeners() && v.getParent() instanceof android.view.View) {
            v = (android.view.View) v.getParent();
        }
        v.performClick();
    }
}
