/*
 * Sets up backend state for the shop tests by calling the harness backend the way the app does. wx
 * is the single transport: it wraps method, token and any extra fields into one JSON, posts it
 * form-encoded through an HTTP proxy aimed at the harness backend's local port, and parses the
 * reply. order builds on wx to place a one-item order. address supplies the address shape that
 * order and the address tests both send. awaitText is the screen-side helper, polling an
 * activity's visible texts.
 */
package com.calravo.purchase.microshop;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calravo.backend.Backend;
import com.calravo.backend.Store;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;

/** The shop tests' set-up: what another user's session would have done on the backend before the screen opens. */
public final class ShopFixtures {

    private ShopFixtures() {
    }

    /** Posts a wx operation (the data= JSON the app sends) for the token and returns the answer. */
    public static JSONObject wx(String token, String method, JSONObject fields) {
        // The object keeps insertion order, so method and token lead the serialised JSON; fields
        // are put after them, so a field named method or token would replace those values.
        JSONObject data = new JSONObject(true);
        data.put("method", method);
        data.put("token", token);
        if (fields != null) {
            data.putAll(fields);
        }
        try {
            // The URL names the backend's wx host, but the proxy sends the connection to the
            // harness backend on the loopback address, so the request never leaves the machine.
            Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", com.calravo.purchase.AppHarness.backend().port()));
            HttpURLConnection connection = (HttpURLConnection) new URL("http://" + Backend.WX_HOST + "/").openConnection(proxy);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                // The whole JSON travels as one URL-encoded data= form value, encoded and written
                // as UTF-8 so the Chinese texts survive.
                out.write(("data=" + URLEncoder.encode(data.toJSONString(), "UTF-8")).getBytes("UTF-8"));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // For an error HTTP status getInputStream throws an IOException, which reaches the
            // caller as the IllegalStateException below and never as a parsed JSON.
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            return JSON.parseObject(body.toString("UTF-8"));
        } catch (java.io.IOException e) {
            // Any network or stream failure is wrapped unchecked, so callers need no throws clause
            // and the test fails at once.
            throw new IllegalStateException(e);
        }
    }

    /** A valid address JSON (AddressTemp keys). */
    public static JSONObject address(String name, String phone) {
        JSONObject address = new JSONObject(true);
        address.put("user_name", name);
        address.put("mobilephone", phone);
        address.put("street", "文三路100号");
        address.put("area_id", "330106");
        // The area is sent as a JSON array of three names: province, city and district.
        address.put("area_list", JSONArray.parseArray("[\"浙江省\",\"杭州市\",\"西湖区\"]"));
        address.put("is_default", "0");
        return address;
    }

    /** Orders count pieces of a catalogue SKU (unpaid) for the token and returns the order_sn. */
    public static String order(String token, String productId, String skuId, int count) {
        JSONObject item = new JSONObject(true);
        item.put("product_id", productId);
        item.put("sku_id", skuId);
        item.put("count", count);
        JSONObject shop = new JSONObject(true);
        // The shop id is looked up in the backend's catalogue entry for productId, so productId
        // must name a catalogue product.
        shop.put("shop_id", Store.get().product(productId).getString("shopId"));
        shop.put("items", new JSONArray(java.util.Collections.<Object>singletonList(item)));
        JSONObject fields = new JSONObject(true);
        fields.put("pay_type", "alipay");
        fields.put("user_address_model", address("张三", "13600000000"));
        fields.put("order_data", new JSONArray(java.util.Collections.<Object>singletonList(shop)));
        // The request holds one shop with one item and fixed pay and address data; the answer's
        // data object holds the created orders.
        JSONObject answer = wx(token, "get_order_datas_create_paysn_to_pay", fields);
        JSONObject data = answer.getJSONObject("data");
        if (data == null) {
            throw new IllegalStateException("no order: " + answer);
        }
        // Every value under data is checked, because no particular key is assumed. The first
        // JSONArray whose first element is an object with order_sn supplies the result, and only
        // that first element is read.
        for (String key : data.keySet()) {
            Object value = data.get(key);
            if (value instanceof JSONArray && !((JSONArray) value).isEmpty()
                    && ((JSONArray) value).get(0) instanceof JSONObject
                    && ((JSONArray) value).getJSONObject(0).containsKey("order_sn")) {
                return ((JSONArray) value).getJSONObject(0).getString("order_sn");
            }
        }
        throw new IllegalStateException("no order_sn in " + answer);
    }

    /** Waits until the activity's screen shows a text containing the given one; fails with what it shows. */
    public static void awaitText(android.app.Activity activity, String text) {
        boolean shown = com.calravo.purchase.AppHarness.waitFor(
                () -> com.calravo.purchase.AppHarness.visibleTexts(activity).toString().contains(text), 5000);
        org.junit.Assert.assertTrue("no " + text + " in " + com.calravo.purchase.AppHarness.visibleTexts(activity), shown);
    }
}
