/*
 * Stands for the backend's data: the catalogue it ships (catalogue.json beside this class) and
 * the state it keeps while it runs (accounts and sessions, SMS codes, carts, orders, addresses,
 * favourites, followed shops, coupons, posts, chat users). All in memory; one Store per JVM.
 * Payments stay unpaid: only a test's own call to markPaid may mark an order paid.
 */
package com.calravo.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class Store {

    /** A registered user. */
    public static class Account {
        public String userId;
        public String phone;
        public String password;
        public String nickname;
        public String avatar = "";
        public int sex;
        public int occupation;
        public int points;
        /** Third-party sign-ins bound to the account ("QQ", "WEIXIN", "TAOBAO") with their open ids. */
        public Map<String, String> binds = new LinkedHashMap<String, String>();
        /** Made by a third-party sign-in: the password is one the user never chose. */
        public boolean randomPassword;
        /** The first avatar upload has earned its points. */
        public boolean avatarPointsGiven;
    }

    private static Store instance;

    private final JSONObject catalogue;
    private final Random random = new Random();
    private final AtomicInteger nextUserId = new AtomicInteger(10001);
    private final AtomicInteger nextOrderNo = new AtomicInteger(1);
    private final AtomicInteger nextCouponNo = new AtomicInteger(5001);

    /** phone -> account */
    final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
    /** token -> userId */
    final Map<String, String> sessions = new HashMap<String, String>();
    /** phone + purpose -> last code issued */
    final Map<String, String> smsCodes = new HashMap<String, String>();
    /** owner -> cart lines (JSON: product_id, sku_id, num, shop_id, ...) */
    final Map<String, List<JSONObject>> carts = new HashMap<String, List<JSONObject>>();
    /** order_sn -> order (JSON; "owner" and "pay_status" kept in it) */
    final Map<String, JSONObject> orders = new LinkedHashMap<String, JSONObject>();
    /** owner -> addresses */
    final Map<String, List<JSONObject>> addresses = new HashMap<String, List<JSONObject>>();
    /** owner -> favourites as "type-id" ("product-3", "brand-2") in the order added */
    final Map<String, LinkedHashSet<String>> favourites = new HashMap<String, LinkedHashSet<String>>();
    /** owner -> followed shop ids */
    final Map<String, LinkedHashSet<String>> shopFollows = new HashMap<String, LinkedHashSet<String>>();
    /** owner -> coupons taken (grantCoupon: copies of catalogue coupons with their own id, end_time, used) */
    final Map<String, List<JSONObject>> ownedCoupons = new HashMap<String, List<JSONObject>>();
    /** owner -> seckill product ids with a reminder */
    final Map<String, LinkedHashSet<String>> reminders = new HashMap<String, LinkedHashSet<String>>();
    /** social posts, newest last */
    final List<JSONObject> posts = new ArrayList<JSONObject>();
    /** chat user id -> chat user */
    final Map<String, JSONObject> chatUsers = new LinkedHashMap<String, JSONObject>();
    /** product comments (order_comment), oldest first */
    final List<JSONObject> comments = new ArrayList<JSONObject>();
    /** owner -> real-name identities {name, card} */
    final Map<String, List<JSONObject>> realNames = new HashMap<String, List<JSONObject>>();
    /** owner -> product ids added to the user's own shop */
    final Map<String, LinkedHashSet<String>> userShops = new HashMap<String, LinkedHashSet<String>>();
    /** ids of addresses and comments */
    private final AtomicInteger nextId = new AtomicInteger(1);
    /** uploaded pictures by name ("upload/<n>.jpg"), as sent */
    final Map<String, byte[]> uploads = new LinkedHashMap<String, byte[]>();
    /** survey answers and statistics lines received */
    final List<JSONObject> surveys = new ArrayList<JSONObject>();
    final List<String> statLines = new ArrayList<String>();

    private Store(JSONObject catalogue) {
        this.catalogue = catalogue;
    }

    public static synchronized Store get() {
        if (instance == null) {
            instance = new Store(loadCatalogue());
        }
        return instance;
    }

    static JSONObject loadCatalogue() {
        InputStream in = Store.class.getResourceAsStream("catalogue.json");
        if (in == null) {
            throw new IllegalStateException("catalogue.json is not on the class path beside Store");
        }
        try {
            String text = new String(Backend.readAll(in), StandardCharsets.UTF_8);
            in.close();
            return JSON.parseObject(text);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- catalogue ----

    public JSONObject catalogue() {
        return catalogue;
    }

    public JSONArray list(String name) {
        JSONArray array = catalogue.getJSONArray(name);
        return array == null ? new JSONArray() : array;
    }

    public JSONObject find(String listName, String id) {
        if (id == null) {
            return null;
        }
        for (int i = 0; i < list(listName).size(); i++) {
            JSONObject item = list(listName).getJSONObject(i);
            if (id.equals(item.getString("id"))) {
                return item;
            }
        }
        return null;
    }

    public JSONArray products() {
        return list("products");
    }

    public JSONObject product(String id) {
        return find("products", id);
    }

    public JSONObject brand(String id) {
        return find("brands", id);
    }

    public JSONObject shop(String id) {
        return find("shops", id);
    }

    /** The image URL of a catalogue image name (served by the image host). */
    public static String image(String name) {
        return "http://" + Backend.IMAGE_HOST + "/" + name;
    }

    // ---- accounts and sessions ----

    /** Registers a phone with a password; null if the phone is taken. */
    public synchronized Account register(String phone, String password) {
        if (phone == null || accounts.containsKey(phone)) {
            return null;
        }
        Account account = new Account();
        account.userId = String.valueOf(nextUserId.getAndIncrement());
        account.phone = phone;
        account.password = password;
        account.nickname = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        accounts.put(phone, account);
        Backend.log("registered " + phone + " as user " + account.userId);
        return account;
    }

    /** Checks the password; returns a new token, or null. */
    public synchronized String login(String phone, String password) {
        Account account = accounts.get(phone);
        if (account == null || account.password == null || !account.password.equals(password)) {
            return null;
        }
        return openSession(account);
    }

    public synchronized String openSession(Account account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, account.userId);
        return token;
    }

    public synchronized void logout(String token) {
        if (token != null) {
            sessions.remove(token);
        }
    }

    public synchronized Account accountByPhone(String phone) {
        return phone == null ? null : accounts.get(phone);
    }

    public synchronized Account accountById(String userId) {
        for (Account account : accounts.values()) {
            if (account.userId.equals(userId)) {
                return account;
            }
        }
        return null;
    }

    /** The account a token names, or null. */
    public synchronized Account user(String token) {
        if (token == null) {
            return null;
        }
        String userId = sessions.get(token);
        return userId == null ? null : accountById(userId);
    }

    public Account user(Backend.Request request) {
        return user(request.token());
    }

    /** Whose data a request touches: "user:<id>" when its token is live, else "guest:<device>". */
    public String owner(Backend.Request request) {
        Account account = user(request);
        return account != null ? "user:" + account.userId : "guest:" + request.device();
    }

    /** Issues an SMS or captcha code; it is printed in the log, as no gateway is here. */
    public synchronized String issueCode(String phone, String purpose) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone + "|" + purpose, code);
        Backend.log("SMS code for " + phone + " (" + purpose + "): " + code);
        return code;
    }

    /** Test-only: the last code issued for the phone (or picture series) and purpose, as the log prints it. */
    public synchronized String lastCode(String phone, String purpose) {
        return smsCodes.get(phone + "|" + purpose);
    }

    public synchronized boolean checkCode(String phone, String purpose, String code) {
        String issued = smsCodes.get(phone + "|" + purpose);
        return issued != null && issued.equals(code);
    }

    // ---- per-owner collections ----

    public synchronized List<JSONObject> cart(String owner) {
        return listOf(carts, owner);
    }

    public synchronized List<JSONObject> addresses(String owner) {
        return listOf(addresses, owner);
    }

    public synchronized List<JSONObject> coupons(String owner) {
        return listOf(ownedCoupons, owner);
    }

    /**
     * Gives an owner a catalogue coupon: {id, coupon_id, title, amount, threshold, shop_id,
     * start_time, end_time (validDays later), used:false}; null if there is no such coupon.
     */
    public synchronized JSONObject grantCoupon(String owner, String couponId) {
        JSONObject coupon = find("coupons", couponId);
        if (coupon == null) {
            return null;
        }
        long now = Backend.nowSeconds();
        JSONObject owned = new JSONObject(true);
        owned.put("id", String.valueOf(nextCouponNo.getAndIncrement()));
        owned.put("coupon_id", couponId);
        owned.put("title", coupon.getString("title"));
        owned.put("amount", coupon.getString("amount"));
        owned.put("threshold", coupon.getString("threshold"));
        owned.put("shop_id", coupon.getString("shopId"));
        owned.put("start_time", now);
        owned.put("end_time", now + coupon.getIntValue("validDays") * 86400L);
        owned.put("used", false);
        listOf(ownedCoupons, owner).add(owned);
        return owned;
    }

    public synchronized List<JSONObject> comments() {
        return comments;
    }

    public synchronized List<JSONObject> realNames(String owner) {
        return listOf(realNames, owner);
    }

    public synchronized LinkedHashSet<String> userShop(String owner) {
        return setOf(userShops, owner);
    }

    /** A new id for addresses and comments. */
    public int nextId() {
        return nextId.getAndIncrement();
    }

    public synchronized LinkedHashSet<String> favourites(String owner) {
        return setOf(favourites, owner);
    }

    /** How many owners have a "type-id" entry among their favourites. */
    public synchronized int favouriteCount(String entry) {
        int count = 0;
        for (LinkedHashSet<String> set : favourites.values()) {
            if (set.contains(entry)) {
                count++;
            }
        }
        return count;
    }

    public synchronized LinkedHashSet<String> shopFollows(String owner) {
        return setOf(shopFollows, owner);
    }

    public synchronized LinkedHashSet<String> reminders(String owner) {
        return setOf(reminders, owner);
    }

    public synchronized List<JSONObject> posts() {
        return posts;
    }

    public synchronized Map<String, JSONObject> chatUsers() {
        return chatUsers;
    }

    /** Keeps an uploaded picture and returns its URL on the image host. */
    public synchronized String addUpload(byte[] bytes) {
        String name = "upload/" + (uploads.size() + 1) + ".jpg";
        uploads.put(name, bytes);
        return image(name);
    }

    public synchronized byte[] upload(String name) {
        return uploads.get(name);
    }

    public synchronized void addSurvey(JSONObject survey) {
        surveys.add(survey);
    }

    public synchronized List<JSONObject> surveys() {
        return new ArrayList<JSONObject>(surveys);
    }

    public synchronized void addStatLines(List<String> lines) {
        statLines.addAll(lines);
    }

    public synchronized List<String> statLines() {
        return new ArrayList<String>(statLines);
    }

    private static <T> List<T> listOf(Map<String, List<T>> map, String owner) {
        List<T> list = map.get(owner);
        if (list == null) {
            list = new ArrayList<T>();
            map.put(owner, list);
        }
        return list;
    }

    private static LinkedHashSet<String> setOf(Map<String, LinkedHashSet<String>> map, String owner) {
        LinkedHashSet<String> set = map.get(owner);
        if (set == null) {
            set = new LinkedHashSet<String>();
            map.put(owner, set);
        }
        return set;
    }

    // ---- orders ----

    /** Stores a new unpaid order for its owner and returns its order_sn. */
    public synchronized String addOrder(String owner, JSONObject order) {
        String orderSn = String.format("%tY%<tm%<td%05d", new java.util.Date(), nextOrderNo.getAndIncrement());
        order.put("order_sn", orderSn);
        order.put("owner", owner);
        order.put("pay_status", 0);
        order.put("add_time", Backend.nowSeconds());
        orders.put(orderSn, order);
        return orderSn;
    }

    public synchronized JSONObject order(String orderSn) {
        return orderSn == null ? null : orders.get(orderSn);
    }

    public synchronized List<JSONObject> orders(String owner) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject order : orders.values()) {
            if (owner.equals(order.getString("owner"))) {
                list.add(order);
            }
        }
        return list;
    }

    /** Drops an order (delete_of_order). */
    public synchronized JSONObject removeOrder(String orderSn) {
        return orderSn == null ? null : orders.remove(orderSn);
    }

    /** Test-only: marks a paid order shipped by a carrier with a waybill number (the seller's side). */
    public synchronized boolean markShipped(String orderSn, String company, String waybill) {
        JSONObject order = orders.get(orderSn);
        if (order == null || order.getIntValue("pay_status") != 1) {
            return false;
        }
        order.put("shipping_status", 1);
        order.put("shipping_company", company);
        order.put("shipping_sn", waybill);
        order.put("shipping_time", Backend.nowSeconds());
        Backend.log("order " + orderSn + " marked shipped by a test");
        return true;
    }

    /** Test-only: marks an order paid (nothing in the app or the server calls this). */
    public synchronized boolean markPaid(String orderSn) {
        JSONObject order = orders.get(orderSn);
        if (order == null) {
            return false;
        }
        order.put("pay_status", 1);
        order.put("pay_time", Backend.nowSeconds());
        Backend.log("order " + orderSn + " marked paid by a test");
        return true;
    }

    /**
     * Test-only: publishes a newer app version for downloads/upgrade (the catalogue holds the
     * current one, so the app sees no update until a test calls this).
     */
    public synchronized void publishUpgrade(String versionName, String description) {
        JSONObject upgrade = catalogue.getJSONObject("upgrade");
        upgrade.put("versionName", versionName);
        upgrade.put("description", description);
        upgrade.put("apk", "apk/app-" + versionName + ".apk");
        Backend.log("version " + versionName + " published by a test");
    }

    // ---- small utilities ----

    public static String md5(byte[] bytes) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest(bytes)) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The ids in a set of "type-id" entries whose type matches ("" or "all" = every type). */
    public static List<String> idsOfType(Set<String> entries, String type) {
        List<String> ids = new ArrayList<String>();
        for (String entry : entries) {
            int dash = entry.indexOf('-');
            String entryType = dash >= 0 ? entry.substring(0, dash) : "";
            if (type == null || type.isEmpty() || "all".equals(type) || type.equals(entryType)) {
                ids.add(dash >= 0 ? entry.substring(dash + 1) : entry);
            }
        }
        return ids;
    }
}
