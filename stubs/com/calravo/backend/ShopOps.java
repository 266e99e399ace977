/*
 * Stands for the backend's shop and order operations on the wx host: product
 * detail and its comments, the cart, order confirm and the orders made from it (unpaid: only a
 * test's Store.markPaid pays one), the order list, detail, shipment and the actions on an order,
 * refunds, comments, coupons, addresses, real-name identities and the store pages. Everything is
 * computed from the catalogue and the Store; answers are in the shapes the app's response classes
 * read with fastjson ({status, info, data}).
 * Registered elsewhere: add/rm/get_shop_collection, shop_list (BackgroundOps), img_upload,
 * favorite/*, seckill* (HomeOps / SocialOps).
 */
package com.calravo.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;

/**
 * Binds each wx method name to its handler in register; a handler is only reachable once register
 * has run. Each handler reads the request, checks sign-in through userOwner where it needs to, and
 * answers with Backend.ok or Backend.error. Carts, owned coupons, addresses, orders and comments
 * live in the shared Store, and most writes to it happen inside synchronized (store). orderAffirm
 * only prices the order: partsOf groups items by shop, and applyCoupons picks the coupons.
 * createOrders repeats that pricing under the lock, then adds the orders, marks coupons used,
 * lowers stock and removes cart lines. status derives an order's state from its flags, and the
 * tabs and order actions check it.
 */
public class ShopOps {

    /** Items a page for the store and comment lists; orders and coupons page by the app's num. */
    static final int PAGE_SIZE = 10;
    /** The pay types offered (PayConstant names) with their labels. */
    static final String[][] PAY_TYPES = {{"alipay", "支付宝"}, {"wechatpay", "微信支付"}};

    static void register() {
        wx("product_detail", ShopOps::productDetail);
        wx("rate_list", ShopOps::rateList);
        wx("add_goods_cart", ShopOps::addGoodsCart);
        wx("goods_cart", ShopOps::goodsCart);
        wx("check_goods_cart", ShopOps::checkGoodsCart);
        wx("goods_cart_update", ShopOps::goodsCartUpdate);
        wx("clear_goods", ShopOps::clearGoods);
        wx("get_order_coupon_list", ShopOps::orderCouponList);
        wx("order_affirm", ShopOps::orderAffirm);
        wx("get_order_datas_create_paysn_to_pay", ShopOps::createOrders);
        wx("get_ordersn_list_create_paysn_to_pay", ShopOps::payOrders);
        wx("order_paid_result", ShopOps::orderPaidResult);
        wx("view_order_all", ShopOps::viewOrderAll);
        wx("anonymous_view_order_all", ShopOps::anonymousViewOrderAll);
        wx("view_order_detail", ShopOps::viewOrderDetail);
        wx("view_order_shipping_info", ShopOps::shippingInfo);
        wx("cancellation_of_order", ShopOps::cancelOrder);
        wx("about_cinfirm_receipt", ShopOps::confirmReceipt);
        wx("delete_of_order", ShopOps::deleteOrder);
        wx("refunding_list", ShopOps::refundingList);
        wx("can_refund_orders", ShopOps::refundableOrders);
        wx("order_comment", ShopOps::orderComment);
        wx("coupon_list", ShopOps::couponList);
        wx("get_shop_couponlist", ShopOps::shopCouponList);
        wx("accpt_coupon", ShopOps::acceptCoupon);
        wx("address_get", ShopOps::addressGet);
        wx("address_add", ShopOps::addressAdd);
        wx("address_edit", ShopOps::addressEdit);
        wx("address_delete", ShopOps::addressDelete);
        wx("anonymous_orders_belonging", ShopOps::ordersBelonging);
        wx("shop_detail", ShopOps::shopDetail);
        wx("shop_product_list", ShopOps::shopProductList);
        wx("get_product_all_list", ShopOps::productAllList);
        wx("shop_classification_list", ShopOps::shopClassificationList);
        wx("get_fullcut_list", ShopOps::fullCutList);
        wx("get_buy_give_list", ShopOps::buyGiveList);
        wx("get_shop_special", ShopOps::shopSpecial);
        wx("get_realname", ShopOps::getRealName);
        wx("set_realname", ShopOps::setRealName);
        wx("add_product_to_usershop", ShopOps::addProductToUserShop);
    }

    private static void wx(String name, Backend.Op op) {
        Backend.register("wx", name, op);
    }

    // ---- small helpers ----

    static double num(String s) {
        try {
            return s == null || s.trim().isEmpty() ? 0 : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int intOf(Object o, int fallback) {
        if (o == null) {
            return fallback;
        }
        try {
            return (int) Double.parseDouble(o.toString().trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(seconds * 1000L));
    }

    /** The signed-in account's owner key, or null. */
    static String userOwner(Backend.Request req) {
        Store.Account account = Store.get().user(req);
        return account == null ? null : "user:" + account.userId;
    }

    static JSONObject needLogin() {
        return Backend.error(2, "请先登录");
    }

    static JSONArray arrayOf(Backend.Request req, String name) {
        Object value = req.json.get(name);
        return value instanceof JSONArray ? (JSONArray) value : new JSONArray();
    }

    /** A sub-object's JSON (fastjson gives JSONObject for nested objects). */
    static JSONObject obj(Object o) {
        return o instanceof JSONObject ? (JSONObject) o : new JSONObject();
    }

    // ---- catalogue beans ----

    static JSONObject sku(JSONObject p, String skuId) {
        JSONArray skus = p.getJSONArray("skus");
        for (int i = 0; skus != null && i < skus.size(); i++) {
            if (skus.getJSONObject(i).getString("id").equals(skuId)) {
                return skus.getJSONObject(i);
            }
        }
        return null;
    }

    /** "颜色:粉色;尺码:M" (attribute names in a fixed order). */
    static String skuValues(JSONObject sku) {
        if (sku == null) {
            return "";
        }
        JSONObject attrs = sku.getJSONObject("attrs");
        StringBuilder sb = new StringBuilder();
        for (String key : new TreeSet<String>(attrs.keySet())) {
            if (sb.length() > 0) {
                sb.append(';');
            }
            sb.append(key).append(':').append(attrs.getString(key));
        }
        return sb.toString();
    }

    /** sku_array: attrs map attribute-key id -> value id (the names themselves). */
    static JSONArray skuArray(JSONObject p) {
        JSONArray array = new JSONArray();
        JSONArray skus = p.getJSONArray("skus");
        for (int i = 0; skus != null && i < skus.size(); i++) {
            JSONObject s = skus.getJSONObject(i);
            JSONObject bean = new JSONObject(true);
            bean.put("sku_id", s.getString("id"));
            bean.put("price", s.getString("price"));
            bean.put("original_price", p.getString("oldPrice"));
            bean.put("stock", String.valueOf(s.getIntValue("stock")));
            bean.put("points", "0");
            bean.put("restriction_max_number", s.getIntValue("stock"));
            bean.put("attrs", new JSONObject(new LinkedHashMap<String, Object>(s.getJSONObject("attrs"))));
            bean.put("sku_pic", Store.image(p.getString("img")));
            // a size suffix the app appends to sku_pic (SkuActivity.getSkuImageUrl): the picture as it is
            bean.put("sku_pic_tinysize", "");
            array.add(bean);
        }
        return array;
    }

    /** attr_keys: each attribute name with the values its SKUs use. */
    static JSONArray attrKeys(JSONObject p) {
        Map<String, List<String>> keys = new LinkedHashMap<String, List<String>>();
        JSONArray skus = p.getJSONArray("skus");
        for (int i = 0; skus != null && i < skus.size(); i++) {
            JSONObject attrs = skus.getJSONObject(i).getJSONObject("attrs");
            for (String key : new TreeSet<String>(attrs.keySet())) {
                List<String> values = keys.get(key);
                if (values == null) {
                    values = new ArrayList<String>();
                    keys.put(key, values);
                }
                if (!values.contains(attrs.getString(key))) {
                    values.add(attrs.getString(key));
                }
            }
        }
        JSONArray array = new JSONArray();
        int order = 0;
        for (Map.Entry<String, List<String>> entry : keys.entrySet()) {
            JSONObject key = new JSONObject(true);
            key.put("id", entry.getKey());
            key.put("name", entry.getKey());
            key.put("sort_order", order++);
            JSONArray values = new JSONArray();
            for (String value : entry.getValue()) {
                JSONObject v = new JSONObject(true);
                v.put("id", value);
                v.put("name", value);
                values.add(v);
            }
            key.put("attr_values", values);
            array.add(key);
        }
        return array;
    }

    static JSONObject shopDetailBean(String shopId) {
        JSONObject shop = Store.get().shop(shopId);
        JSONObject bean = new JSONObject(true);
        bean.put("id", shopId);
        if (shop != null) {
            bean.put("cn_name", shop.getString("name"));
            // ShopDetail has no logo: the cart titles its shop header with shop_header (GoodsCartListNewAdapter).
            bean.put("shop_header", shop.getString("name"));
            bean.put("service_im_id", shop.getString("imId"));
            JSONArray qq = new JSONArray();
            qq.add(shop.getString("qq"));
            bean.put("service_qq", qq);
        }
        bean.put("is_oversea", 0);
        return bean;
    }

    /** MsProduct: the product page's product (title, prices, pictures, SKUs, shop). */
    static JSONObject msProduct(JSONObject p) {
        JSONObject bean = new JSONObject(true);
        String id = p.getString("id");
        bean.put("product_id", id);
        bean.put("id", id);
        bean.put("shop_id", p.getString("shopId"));
        bean.put("cn_title", p.getString("title"));
        bean.put("title", p.getString("title"));
        bean.put("sales_price", p.getString("price"));
        bean.put("original_price", p.getString("oldPrice"));
        bean.put("newPrice", p.getString("price"));
        bean.put("oldPrice", p.getString("oldPrice"));
        bean.put("saleCount", String.valueOf(p.getIntValue("saleCount")));
        bean.put("sales_num", String.valueOf(p.getIntValue("saleCount")));
        JSONArray images = new JSONArray();
        JSONArray names = p.getJSONArray("images");
        for (int i = 0; names != null && i < names.size(); i++) {
            images.add(Store.image(names.getString(i)));
        }
        if (images.isEmpty()) {
            images.add(Store.image(p.getString("img")));
        }
        bean.put("image_urls_head", images);
        bean.put("image_url_head", Store.image(p.getString("img")));
        bean.put("imgUrl", Store.image(p.getString("img")));
        bean.put("version", 1);
        bean.put("max_version", 1);
        bean.put("stocks", HomeOps.stockOf(p));
        bean.put("status", HomeOps.stockOf(p) > 0 ? 1 : 0);
        bean.put("tags", p.getJSONArray("tags"));
        bean.put("sku_array", skuArray(p));
        bean.put("attr_keys", attrKeys(p));
        bean.put("product_type", "0");
        bean.put("points", "0");
        bean.put("is_shipping", "1");
        bean.put("delivery", "包邮");
        bean.put("product_detail_url", "http://" + Backend.PAGE_HOST + "/product/" + id + ".html");
        bean.put("share_url", "http://" + Backend.PAGE_HOST + "/product/" + id + ".html");
        JSONObject timeLimitedBuying = timeLimitedBuying(p);
        if (timeLimitedBuying != null) {
            bean.put("time_limited_buying", timeLimitedBuying);
        }
        JSONObject shop = Store.get().shop(p.getString("shopId"));
        if (shop != null) {
            bean.put("shop_info", HomeOps.shopInfo(shop, false));
        }
        return bean;
    }

    /**
     * time_limited_buying (ProductTimeLimitedBuyData) of a product in a flash sale, else null: the sessions of
     * HomeOps.seckillData (10:00, 14:00, 20:00, 4 h each) of today ("seckill": true) or of the day "seckillDay"
     * ahead (a sale announced for a later day). tlb_status 1 with the seconds to its end while a session runs,
     * else 0 with the seconds to the next start; price = the catalogue price, restriction = the stock.
     */
    static JSONObject timeLimitedBuying(JSONObject p) {
        int day = p.getBooleanValue("seckill") ? 0 : p.getIntValue("seckillDay");
        if (!p.getBooleanValue("seckill") && day <= 0) {
            return null;
        }
        long now = Backend.nowSeconds();
        long dayStart = HomeOps.todayMidnight() + day * 86400L;
        long begin = 0;
        long end = 0;
        for (int hour : new int[]{10, 14, 20, 24 + 10}) { // the last: the next day's first session
            begin = dayStart + hour * 3600L;
            end = begin + 4 * 3600L;
            if (now < end) {
                break;
            }
        }
        JSONObject tlb = new JSONObject(true);
        tlb.put("tlb_type", 1);
        tlb.put("tlb_status", now < begin ? 0 : 1);
        tlb.put("tlb_countdown_time", now < begin ? begin - now : end - now);
        tlb.put("price", p.getString("price"));
        tlb.put("restriction_max_number", HomeOps.stockOf(p));
        return tlb;
    }

    /** Product (store lists): the grid cell of a product. */
    static JSONObject listProduct(JSONObject p) {
        JSONObject bean = new JSONObject(true);
        bean.put("product_id", p.getString("id"));
        bean.put("version", "1");
        bean.put("cn_title", p.getString("title"));
        bean.put("sales_price", p.getString("price"));
        bean.put("original_price", p.getString("oldPrice"));
        bean.put("image_urls_head", Store.image(p.getString("img")));
        bean.put("sales_num", String.valueOf(p.getIntValue("saleCount")));
        bean.put("tags", p.getJSONArray("tags"));
        bean.put("product_type", "0");
        bean.put("template", "CHUCHUITEM");
        bean.put("query", HomeOps.productQuery(p));
        return bean;
    }

    static List<JSONObject> shopProducts(String shopId) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject p : HomeOps.all("products")) {
            if (p.getString("shopId").equals(shopId)) {
                list.add(p);
            }
        }
        return list;
    }

    // ---- product detail and comments ----

    /** {product_id, statics_id} -> Model {data:{product, relevance_list, shop, coupon_tmpl, faillist}}. */
    static Object productDetail(Backend.Request req) {
        Store store = Store.get();
        JSONObject p = store.product(req.field("product_id"));
        if (p == null) {
            return Backend.error(9, "商品不存在或已下架");
        }
        JSONObject data = new JSONObject(true);
        data.put("product", msProduct(p));
        JSONArray related = new JSONArray();
        for (JSONObject other : shopProducts(p.getString("shopId"))) {
            if (!other.getString("id").equals(p.getString("id"))) {
                JSONObject love = new JSONObject(true);
                love.put("product_id", other.getString("id"));
                love.put("shop_id", other.getString("shopId"));
                love.put("cn_title", other.getString("title"));
                love.put("sales_price", other.getString("price"));
                love.put("original_price", other.getString("oldPrice"));
                love.put("image_url_head", Store.image(other.getString("img")));
                love.put("sales_num", String.valueOf(other.getIntValue("saleCount")));
                related.add(love);
            }
        }
        data.put("relevance_list", related);
        JSONObject shop = store.shop(p.getString("shopId"));
        String owner = store.owner(req);
        if (shop != null) {
            data.put("shop", HomeOps.shopInfo(shop, store.shopFollows(owner).contains(shop.getString("id"))));
        }
        JSONArray coupons = new JSONArray();
        for (JSONObject c : HomeOps.all("coupons")) {
            if (p.getString("shopId").equals(c.getString("shopId"))) {
                coupons.add(catalogueCouponBean(c, owner));
            }
        }
        JSONObject tmpl = new JSONObject(true);
        tmpl.put("count", String.valueOf(coupons.size()));
        tmpl.put("list", coupons);
        data.put("coupon_tmpl", tmpl);
        data.put("faillist", appraiseCount(p.getString("id")));
        data.put("goodscart_num", cartCount(owner));
        return Backend.ok(data);
    }

    static List<JSONObject> comments(String productId) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        Store store = Store.get();
        synchronized (store) {
            for (JSONObject c : store.comments()) {
                if (c.getString("product_id").equals(productId)) {
                    list.add(c);
                }
            }
        }
        Collections.reverse(list);
        return list;
    }

    static boolean matchesRateType(JSONObject c, int rateType) {
        int rate = c.getIntValue("rate");
        switch (rateType) {
            case 1:
                return !c.getJSONArray("rate_imgs").isEmpty();
            case 2:
                return rate >= 4;
            case 3:
                return rate == 3;
            case 4:
                return rate <= 2;
            default:
                return true;
        }
    }

    static JSONObject appraiseCount(String productId) {
        List<JSONObject> all = comments(productId);
        int[] counts = new int[5];
        for (JSONObject c : all) {
            for (int type = 0; type < 5; type++) {
                if (matchesRateType(c, type)) {
                    counts[type]++;
                }
            }
        }
        JSONObject count = new JSONObject(true);
        count.put("total", counts[0]);
        count.put("with_img_count", counts[1]);
        count.put("great_count", counts[2]);
        count.put("general_count", counts[3]);
        count.put("bad_count", counts[4]);
        count.put("positive_rate", counts[0] == 0 ? "100%" : (counts[2] * 100 / counts[0]) + "%");
        return count;
    }

    /** {product_id, rate_type 0 all|1 pictures|2 good|3 middle|4 bad, page} -> AppraiseMode {data:{list, page, total_page}}. */
    static Object rateList(Backend.Request req) {
        int rateType = req.intField("rate_type", 0);
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject c : comments(req.field("product_id"))) {
            if (matchesRateType(c, rateType)) {
                list.add(c);
            }
        }
        int page = Math.max(1, req.intField("page", 1));
        JSONObject data = new JSONObject(true);
        data.put("list", HomeOps.pageOf(list, page));
        data.put("page", page);
        data.put("total_page", Math.max(1, (list.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        return Backend.ok(data);
    }

    // ---- cart ----

    static int cartCount(String owner) {
        int count = 0;
        Store store = Store.get();
        synchronized (store) {
            for (JSONObject line : store.cart(owner)) {
                count += line.getIntValue("num");
            }
        }
        return count;
    }

    /** Adds num of a product's SKU to the owner's cart; false when the product or SKU is unknown. */
    static boolean addToCart(String owner, String productId, String skuId, int num) {
        Store store = Store.get();
        JSONObject p = store.product(productId);
        if (p == null || sku(p, skuId) == null || num <= 0) {
            return false;
        }
        synchronized (store) {
            for (JSONObject line : store.cart(owner)) {
                if (line.getString("product_id").equals(productId) && line.getString("sku_id").equals(skuId)) {
                    line.put("num", line.getIntValue("num") + num);
                    return true;
                }
            }
            JSONObject line = new JSONObject(true);
            line.put("product_id", productId);
            line.put("sku_id", skuId);
            line.put("shop_id", p.getString("shopId"));
            line.put("num", num);
            store.cart(owner).add(line);
        }
        return true;
    }

    /** {product_list:[{product_id, product_sku_id, buy_num, shop_id, version}]} -> {status, data:{result:[1|0 an item]}}. */
    static Object addGoodsCart(Backend.Request req) {
        String owner = userOwner(req);
        if (owner == null) {
            return needLogin();
        }
        JSONArray result = new JSONArray();
        int added = 0;
        for (Object o : arrayOf(req, "product_list")) {
            JSONObject item = obj(o);
            boolean ok = addToCart(owner, item.getString("product_id"), item.getString("product_sku_id"),
                    intOf(item.get("buy_num"), 1));
            result.add(ok ? 1 : 0);
            added += ok ? 1 : 0;
        }
        if (added == 0) {
            return Backend.error(3, "商品已下架或库存不足");
        }
        JSONObject data = new JSONObject(true);
        data.put("result", result);
        JSONObject answer = Backend.ok(data);
        answer.put("info", "加入购物车成功");
        return answer;
    }

    /** ProductModel of a cart line / order item. */
    static JSONObject productModel(JSONObject p, String skuId, int count, String price, String shopId) {
        JSONObject sku = p == null ? null : sku(p, skuId);
        JSONObject bean = new JSONObject(true);
        String productId = p == null ? "" : p.getString("id");
        bean.put("product_id", productId);
        bean.put("shop_id", shopId);
        bean.put("product_sku_id", skuId);
        bean.put("origin_product_sku_id", skuId);
        bean.put("sku_id", skuId);
        bean.put("version", "1");
        bean.put("product_version", "1");
        bean.put("buy_num", String.valueOf(count));
        bean.put("product_count", String.valueOf(count));
        bean.put("sales_price", price);
        bean.put("product_price", price);
        if (p != null) {
            bean.put("title", p.getString("title"));
            bean.put("product_title", p.getString("title"));
            bean.put("product_img_url", Store.image(p.getString("img")));
            bean.put("skuImage", Store.image(p.getString("img")));
            bean.put("sku_array", skuArray(p));
            bean.put("attr_keys", attrKeys(p));
            bean.put("product_detail_url", "http://" + Backend.PAGE_HOST + "/product/" + productId + ".html");
        }
        bean.put("sku_values", skuValues(sku));
        bean.put("stocks", String.valueOf(sku == null ? 0 : sku.getIntValue("stock")));
        // the most one may buy: the SKU's stock (the cart clamps buy_num to it)
        bean.put("restriction_max_number", String.valueOf(sku == null ? 0 : sku.getIntValue("stock")));
        bean.put("status", "0");
        bean.put("product_type", "0");
        return bean;
    }

    /** Cart lines grouped by shop as OrderModels; lines whose SKU is gone or sold out go to disabled. */
    static List<JSONObject> cartOrders(List<JSONObject> lines, JSONArray disabled) {
        Map<String, JSONObject> byShop = new LinkedHashMap<String, JSONObject>();
        Store store = Store.get();
        for (JSONObject line : lines) {
            JSONObject p = store.product(line.getString("product_id"));
            JSONObject sku = p == null ? null : sku(p, line.getString("sku_id"));
            if (p == null || sku == null || sku.getIntValue("stock") <= 0) {
                JSONObject model = productModel(p, line.getString("sku_id"), line.getIntValue("num"),
                        sku == null ? "0.00" : sku.getString("price"), line.getString("shop_id"));
                model.put("message", "商品已售罄");
                disabled.add(model);
                continue;
            }
            String shopId = p.getString("shopId");
            JSONObject order = byShop.get(shopId);
            if (order == null) {
                order = new JSONObject(true);
                order.put("shop_id", shopId);
                order.put("shop_info", shopDetailBean(shopId));
                order.put("product_list", new JSONArray());
                byShop.put(shopId, order);
            }
            JSONObject model = productModel(p, sku.getString("id"), line.getIntValue("num"), sku.getString("price"), shopId);
            if (line.getIntValue("num") > sku.getIntValue("stock")) {
                model.put("message", "库存仅剩" + sku.getIntValue("stock") + "件");
            }
            order.getJSONArray("product_list").add(model);
        }
        return new ArrayList<JSONObject>(byShop.values());
    }

    static JSONObject cartData(List<JSONObject> orders, JSONArray disabled, int page, int totalPage, String owner) {
        JSONObject data = new JSONObject(true);
        data.put("order_list", orders);
        data.put("disable_products", disabled);
        data.put("page", String.valueOf(page));
        data.put("total_page", String.valueOf(totalPage));
        data.put("goodscart_num", owner == null ? 0 : cartCount(owner));
        JSONObject track = new JSONObject(true);
        for (JSONObject order : orders) {
            track.put(order.getString("shop_id"), "");
        }
        data.put("shop_track_list", track);
        data.put("shop_statics_list", new JSONObject());
        return data;
    }

    /** {page, num} (signed in) -> Model {data:{order_list (a shop a group), disable_products, page, total_page, goodscart_num}}. */
    static Object goodsCart(Backend.Request req) {
        String owner = userOwner(req);
        if (owner == null) {
            return needLogin();
        }
        List<JSONObject> lines;
        Store store = Store.get();
        synchronized (store) {
            lines = new ArrayList<JSONObject>(store.cart(owner));
        }
        JSONArray disabled = new JSONArray();
        List<JSONObject> orders = cartOrders(lines, disabled);
        int num = Math.max(1, req.intField("num", 10));
        int page = Math.max(1, req.intField("page", 1));
        int totalPage = Math.max(1, (orders.size() + num - 1) / num);
        int from = Math.min(orders.size(), (page - 1) * num);
        List<JSONObject> pageOrders = orders.subList(from, Math.min(orders.size(), from + num));
        return Backend.ok(cartData(new ArrayList<JSONObject>(pageOrders), page == 1 ? disabled : new JSONArray(),
                page, totalPage, owner));
    }

    /** {order_list:[OrderModel of local cart rows]} (a guest's cart) -> the same lines, filled and checked. */
    static Object checkGoodsCart(Backend.Request req) {
        List<JSONObject> lines = new ArrayList<JSONObject>();
        for (Object o : arrayOf(req, "order_list")) {
            for (Object q : obj(o).getJSONArray("product_list") == null ? new JSONArray() : obj(o).getJSONArray("product_list")) {
                JSONObject item = obj(q);
                JSONObject line = new JSONObject(true);
                line.put("product_id", item.getString("product_id"));
                line.put("sku_id", item.getString("product_sku_id"));
                line.put("shop_id", item.getString("shop_id"));
                line.put("num", intOf(item.get("buy_num"), 1));
                lines.add(line);
            }
        }
        JSONArray disabled = new JSONArray();
        List<JSONObject> orders = cartOrders(lines, disabled);
        // The app pages the local cart itself; this answers one page.
        return Backend.ok(cartData(orders, disabled, 1, 1, null));
    }

    static JSONObject findLine(List<JSONObject> cart, JSONObject bean) {
        if (bean == null) {
            return null;
        }
        for (JSONObject line : cart) {
            if (line.getString("product_id").equals(bean.getString("product_id"))
                    && line.getString("sku_id").equals(bean.getString("product_sku_id"))) {
                return line;
            }
        }
        return null;
    }

    /** {product_list:[[origin, edited] ProductBaseBean pairs]} -> Model: the origin line becomes the edited SKU/count. */
    static Object goodsCartUpdate(Backend.Request req) {
        String owner = userOwner(req);
        if (owner == null) {
            return needLogin();
        }
        Store store = Store.get();
        for (Object o : arrayOf(req, "product_list")) {
            JSONArray pair = o instanceof JSONArray ? (JSONArray) o : new JSONArray();
            if (pair.size() < 2) {
                continue;
            }
            JSONObject origin = pair.getJSONObject(0);
            JSONObject edited = pair.getJSONObject(1);
            JSONObject p = store.product(edited.getString("product_id"));
            JSONObject sku = p == null ? null : sku(p, edited.getString("product_sku_id"));
            int num = intOf(edited.get("buy_num"), 0);
            if (sku == null || num <= 0) {
                return Backend.error(3, "商品信息有误");
            }
            if (num > sku.getIntValue("stock")) {
                return Backend.error(3, "库存仅剩" + sku.getIntValue("stock") + "件");
            }
            synchronized (store) {
                List<JSONObject> cart = store.cart(owner);
                JSONObject line = findLine(cart, origin);
                JSONObject same = findLine(cart, edited);
                if (line != null && (same == null || same == line)) {
                    // the line keeps its place with the edited SKU and count
                    line.put("sku_id", sku.getString("id"));
                    line.put("num", num);
                } else if (same != null) {
                    // another SKU turned into one already in the cart: the two lines merge
                    if (line != null) {
                        cart.remove(line);
                    }
                    same.put("num", same.getIntValue("num") + num);
                } else {
                    addToCart(owner, p.getString("id"), sku.getString("id"), num);
                }
            }
        }
        return Backend.ok(cartData(cartOrders(new ArrayList<JSONObject>(store.cart(owner)), new JSONArray()),
                new JSONArray(), 1, 1, owner));
    }

    /** {product_list:[ProductBaseBean]} -> Model: those lines leave the cart. */
    static Object clearGoods(Backend.Request req) {
        String owner = userOwner(req);
        if (owner == null) {
            return needLogin();
        }
        Store store = Store.get();
        int removed = 0;
        synchronized (store) {
            List<JSONObject> cart = store.cart(owner);
            for (Object o : arrayOf(req, "product_list")) {
                JSONObject line = findLine(cart, obj(o));
                if (line != null) {
                    cart.remove(line);
                    removed++;
                }
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("goodscart_num", cartCount(owner));
        JSONObject answer = Backend.ok(data);
        answer.put("info", "已删除" + removed + "件商品");
        return answer;
    }

    // ---- coupons ----

    static String shopName(String shopId) {
        JSONObject shop = Backend.isEmpty(shopId) ? null : Store.get().shop(shopId);
        return shop == null ? "全场通用" : shop.getString("name");
    }

    /** The app names the platform's coupons (red packets) by shop id "0". */
    static String platformAsZero(String shopId) {
        return Backend.isEmpty(shopId) ? "0" : shopId;
    }

    /** Coupon bean of an owned coupon: status "0" usable, "1" used, "2" expired; coupon_sn = its own id. */
    static JSONObject ownedCouponBean(JSONObject owned) {
        JSONObject bean = new JSONObject(true);
        bean.put("id", owned.getString("coupon_id"));
        bean.put("coupon_sn", owned.getString("id"));
        bean.put("title", owned.getString("title"));
        bean.put("face_value", owned.getString("amount"));
        bean.put("require_money", owned.getString("threshold"));
        bean.put("limit_description_price", "满" + owned.getString("threshold") + "元可用");
        bean.put("limit_description_range", shopName(owned.getString("shop_id")));
        bean.put("limit_description", "满" + owned.getString("threshold") + "元减" + owned.getString("amount") + "元");
        bean.put("shop_id", platformAsZero(owned.getString("shop_id")));
        bean.put("shop_title", shopName(owned.getString("shop_id")));
        bean.put("start_time", String.valueOf(owned.getLongValue("start_time")));
        bean.put("end_time", String.valueOf(owned.getLongValue("end_time")));
        bean.put("status", couponStatus(owned));
        bean.put("accpted", 1);
        return bean;
    }

    static String couponStatus(JSONObject owned) {
        if (owned.getBooleanValue("used")) {
            return "1";
        }
        return owned.getLongValue("end_time") < Backend.nowSeconds() ? "2" : "0";
    }

    /** Coupon bean of a catalogue coupon to take (accpted 1 when the owner has it already). */
    static JSONObject catalogueCouponBean(JSONObject c, String owner) {
        JSONObject bean = new JSONObject(true);
        long now = Backend.nowSeconds();
        bean.put("id", c.getString("id"));
        bean.put("title", c.getString("title"));
        bean.put("face_value", c.getString("amount"));
        bean.put("require_money", c.getString("threshold"));
        bean.put("limit_description_price", "满" + c.getString("threshold") + "元可用");
        bean.put("limit_description_range", shopName(c.getString("shopId")));
        bean.put("limit_description", "满" + c.getString("threshold") + "元减" + c.getString("amount") + "元");
        bean.put("shop_id", platformAsZero(c.getString("shopId")));
        bean.put("shop_title", shopName(c.getString("shopId")));
        bean.put("start_time", String.valueOf(now));
        bean.put("end_time", String.valueOf(now + c.getIntValue("validDays") * 86400L));
        bean.put("status", "0");
        bean.put("accpted", ownedCoupon(owner, c.getString("id")) != null ? 1 : 0);
        return bean;
    }

    /** The owner's copy of a catalogue coupon, or null. */
    static JSONObject ownedCoupon(String owner, String couponId) {
        Store store = Store.get();
        synchronized (store) {
            for (JSONObject owned : store.coupons(owner)) {
                if (owned.getString("coupon_id").equals(couponId)) {
                    return owned;
                }
            }
        }
        return null;
    }

    /** The owner's coupon by its coupon_sn (own id), or null. */
    static JSONObject couponBySn(String owner, String sn) {
        Store store = Store.get();
        synchronized (store) {
            for (JSONObject owned : store.coupons(owner)) {
                if (owned.getString("id").equals(sn)) {
                    return owned;
                }
            }
        }
        return null;
    }

    /** Why an owned coupon can't go on an order of that shop and amount ("" when it can). */
    static String couponProblem(JSONObject owned, String shopId, double amount) {
        if (!"0".equals(couponStatus(owned))) {
            return "1".equals(couponStatus(owned)) ? "已使用" : "已过期";
        }
        String couponShop = Backend.str(owned.getString("shop_id"));
        if (!couponShop.isEmpty() && shopId != null && !couponShop.equals(shopId)) {
            return "仅限" + shopName(couponShop) + "使用";
        }
        if (amount < num(owned.getString("threshold"))) {
            return "未满" + owned.getString("threshold") + "元";
        }
        return "";
    }

    /** The product amount of order_data items ({product_id, sku_id, count} or cart ProductModels). */
    static double amountOf(JSONArray items) {
        double sum = 0;
        for (Object o : items) {
            JSONObject item = obj(o);
            if (item.containsKey("product_list")) {
                sum += amountOf(item.getJSONArray("product_list"));
                continue;
            }
            if (item.containsKey("items")) {
                sum += amountOf(item.getJSONArray("items"));
                continue;
            }
            JSONObject p = Store.get().product(item.getString("product_id"));
            String skuId = item.getString("sku_id") != null ? item.getString("sku_id") : item.getString("product_sku_id");
            JSONObject sku = p == null ? null : sku(p, skuId);
            int count = intOf(item.get("count") != null ? item.get("count") : item.get("buy_num"), 1);
            if (sku != null) {
                sum += num(sku.getString("price")) * count;
            }
        }
        return sum;
    }

    /**
     * {shop_id ("0" = the platform's coupons), type, order_data} -> CouponResponse: the owner's
     * usable coupons for that shop; one that the order can't take carries its reason in message.
     */
    static Object orderCouponList(Backend.Request req) {
        String owner = userOwner(req);
        if (owner == null) {
            return needLogin();
        }
        String shopId = Backend.str(req.field("shop_id"));
        boolean platform = shopId.isEmpty() || "0".equals(shopId);
        JSONArray orderData = arrayOf(req, "order_data");
        double amount = orderData.isEmpty() ? Double.MAX_VALUE : amountOf(orderData);
        JSONArray list = new JSONArray();
        Store store = Store.get();
        synchronized (store) {
            for (JSONObject owned : store.coupons(owner)) {
                String couponShop = Backend.str(owned.getString("shop_id"));
                if (!"0".equals(couponStatus(owned)) || (platform ? !couponShop.isEmpty() : !couponShop.equals(shopId))) {
                    continue;
                }
                JSONObject bean = ownedCouponBean(owned);
                bean.put("message", couponProblem(owned, platform ? null : shopId, amount));
                list.add(bean);
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("coupon_list", list);
        data.put("page", 1);
        data.put("total_page", 1);
        return Backend.ok(data);
    }

    /**
     * {shop_id: "0" the platform's red packets | "-1" shop coupons, page} -> CouponResponse: the
     * owner's coupons of that kind, newest first, usable ones before used and expired ones (the
     * list puts its tip row before the first of those).
     */
    static Object couponList(Backend.Request req) {
        String owner = userOwner(req);
        if (owner == null) {
            return needLogin();
        }
        boolean platform = !"-1".equals(req.field("shop_id"));
        List<JSONObject> usable = new ArrayList<JSONObject>();
        List<JSONObject> spent = new ArrayList<JSONObject>();
        Store store = Store.get();
        synchronized (store) {
            for (JSONObject owned : store.coupons(owner)) {
                if (Backend.str(owned.getString("shop_id")).isEmpty() == platform) {
                    JSONObject bean = ownedCouponBean(owned);
                    ("0".equals(bean.getString("status")) ? usable : spent).add(0, bean);
                }
            }
        }
        List<JSONObject> list = new ArrayList<JSONObject>(usable);
        list.addAll(spent);
        int page = Math.max(1, req.intField("page", 1));
        JSONObject data = new JSONObject(true);
        data.put("coupon_list", HomeOps.pageOf(list, page));
        data.put("page", page);
        data.put("total_page", Math.max(1, (list.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        return Backend.ok(data);
    }

    /** {shop_id} -> ReceiveCoupon {data:[Coupon]}: the shop's catalogue coupons and the platform's. */
    static Object shopCouponList(Backend.Request req) {
        String shopId = Backend.str(req.field("shop_id"));
        String owner = Store.get().owner(req);
        JSONArray list = new JSONArray();
        for (JSONObject c : HomeOps.all("coupons")) {
            String couponShop = Backend.str(c.getString("shopId"));
            if (couponShop.equals(shopId) || couponShop.isEmpty()) {
                list.add(catalogueCouponBean(c, owner));
            }
        }
        return Backend.ok(list);
    }

    /** {"": couponId} -> AccptedShopCoupon: 0 taken (data = the coupon), 27 taken before, 2 not signed in. */
    static Object acceptCoupon(Backend.Request req) {
        String owner = userOwner(req);
        if (owner == null) {
            return needLogin();
        }
        String couponId = req.json.getString("");
        Store store = Store.get();
        if (store.find("coupons", couponId) == null) {
            return Backend.error(3, "优惠券不存在");
        }
        if (ownedCoupon(owner, couponId) != null) {
            return Backend.error(27, "已领取");
        }
        JSONObject owned = store.grantCoupon(owner, couponId);
        JSONObject answer = Backend.ok(ownedCouponBean(owned));
        answer.put("info", "领取成功");
        return answer;
    }

    // ---- addresses ----

    static JSONObject addressById(String owner, String id) {
        Store store = Store.get();
        synchronized (store) {
            for (JSONObject address : store.addresses(owner)) {
                if (address.getString("id").equals(id)) {
                    return address;
                }
            }
        }
        return null;
    }

    /** Why an address can't be kept ("" when it can): name, 11-digit phone, area and street. */
    static String addressProblem(JSONObject a) {
        JSONArray area = a.getJSONArray("area_list");
        if (Backend.isEmpty(a.getString("user_name")) || a.getString("user_name").trim().isEmpty()) {
            return "请填写收货人姓名";
        }
        if (a.getString("mobilephone") == null || !a.getString("mobilephone").matches("1\\d{10}")) {
            return "请填写正确的手机号";
        }
        if (area == null || area.size() < 2 || Backend.isEmpty(area.getString(0))) {
            return "请选择所在地区";
        }
        if (Backend.isEmpty(a.getString("street")) || a.getString("street").trim().isEmpty()) {
            return "请填写详细地址";
        }
        return "";
    }

    static void fillAddress(JSONObject target, JSONObject from) {
        JSONArray area = from.getJSONArray("area_list");
        target.put("user_name", from.getString("user_name").trim());
        target.put("mobilephone", from.getString("mobilephone"));
        target.put("street", from.getString("street").trim());
        target.put("area_id", Backend.str(from.getString("area_id")));
        JSONArray copy = new JSONArray();
        copy.addAll(area);
        target.put("area_list", copy);
        target.put("province", area.size() > 0 ? Backend.str(area.getString(0)) : "");
        target.put("city", area.size() > 1 ? Backend.str(area.getString(1)) : "");
        target.put("district", area.size() > 2 ? Backend.str(area.getString(2)) : "");
    }

    static void setDefault(List<JSONObject> addresses, String id) {
        for (JSONObject address : addresses) {
            address.put("is_default", address.getString("id").equals(id) ? "1" : "0");
        }
    }

    /** -> AddressData {data:[AddressTemp]}, the default first. */
    static Object addressGet(Backend.Request req) {
        String owner = userOwner(req);
        if (owner == null) {
            return needLogin();
        }
        JSONArray list = new JSONArray();
        Store store = Store.get();
        synchronized (store) {
            for (JSONObject address : store.addresses(owner)) {
                JSONObject copy = new JSONObject(true);
                copy.putAll(address);
                copy.put("isRealNameAuthed", hasRealName(owner, address.getString("user_name")));
                if ("1".equals(address.getString("is_default"))) {
                    list.add(0, copy);
                } else {
                    list.add(copy);
                }
            }
        }
        return Backend.ok(list);
    }

    /** {address_list:[AddressTemp]} -> {status, data:{result:[{result:<new id>, index}]}}. */
    static Object addressAdd(Backend.Request req) {
        String owner = userOwner(req);
        if (owner == null) {
            return needLogin();
        }
        JSONArray input = arrayOf(req, "address_list");
        for (Object o : input) {
            String problem = addressProblem(obj(o));
            if (!problem.isEmpty()) {
                return Backend.error(3, problem);
            }
        }
        JSONArray result = new JSONArray();
        Store store = Store.get();
        synchronized (store) {
            List<JSONObject> addresses = store.addresses(owner);
            for (int i = 0; i < input.size(); i++) {
                JSONObject from = obj(input.get(i));
                JSONObject address = new JSONObject(true);
                address.put("id", String.valueOf(store.nextId()));
                fillAddress(address, from);
                address.put("is_default", "0");
                addresses.add(address);
                if ("1".equals(from.getString("is_default")) || addresses.size() == 1) {
                    setDefault(addresses, address.getString("id"));
                }
                JSONObject r = new JSONObject(true);
                r.put("result", address.getString("id"));
                r.put("index", i);
                result.add(r);
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("result", result);
        return Backend.ok(data);
    }

    /** {address_list:[AddressTemp with id]} or {default_id} -> {status, info}. */
    static Object addressEdit(Backend.Request req) {
        String owner = userOwner(req);
        if (owner == null) {
            return needLogin();
        }
        Store store = Store.get();
        String defaultId = req.field("default_id");
        if (!Backend.isEmpty(defaultId)) {
            if (addressById(owner, defaultId) == null) {
                return Backend.error(3, "地址不存在");
            }
            synchronized (store) {
                setDefault(store.addresses(owner), defaultId);
            }
            return Backend.ok();
        }
        JSONArray input = arrayOf(req, "address_list");
        for (Object o : input) {
            JSONObject from = obj(o);
            if (addressById(owner, from.getString("id")) == null) {
                return Backend.error(3, "地址不存在");
            }
            String problem = addressProblem(from);
            if (!problem.isEmpty()) {
                return Backend.error(3, problem);
            }
        }
        synchronized (store) {
            for (Object o : input) {
                JSONObject from = obj(o);
                fillAddress(addressById(owner, from.getString("id")), from);
                if ("1".equals(from.getString("is_default"))) {
                    setDefault(store.addresses(owner), from.getString("id"));
                }
            }
        }
        return Backend.ok();
    }

    /** {address_list:[{"": id}]} -> {status, info}. */
    static Object addressDelete(Backend.Request req) {
        String owner = userOwner(req);
        if (owner == null) {
            return needLogin();
        }
        Store store = Store.get();
        int removed = 0;
        synchronized (store) {
            List<JSONObject> addresses = store.addresses(owner);
            for (Object o : arrayOf(req, "address_list")) {
                JSONObject address = addressById(owner, obj(o).getString(""));
                if (address != null) {
                    addresses.remove(address);
                    removed++;
                    if ("1".equals(address.getString("is_default")) && !addresses.isEmpty()) {
                        setDefault(addresses, addresses.get(0).getString("id"));
                    }
                }
            }
        }
        return removed == 0 ? Backend.error(3, "地址不存在") : Backend.ok();
    }

    /** CustomerAddress of a kept address (the wx names and the stored names both filled). */
    static JSONObject customerAddress(JSONObject a) {
        JSONObject bean = new JSONObject(true);
        bean.put("id", Long.parseLong(a.getString("id")));
        bean.put("areaId", Backend.str(a.getString("area_id")));
        bean.put("province", a.getString("province"));
        bean.put("city", a.getString("city"));
        bean.put("district", a.getString("district"));
        bean.put("street", a.getString("street"));
        bean.put("detailedAddress", a.getString("street"));
        bean.put("user_name", a.getString("user_name"));
        bean.put("customerName", a.getString("user_name"));
        bean.put("mobilephone", a.getString("mobilephone"));
        bean.put("customerPhoneNumber", a.getString("mobilephone"));
        bean.put("isDefault", intOf(a.getString("is_default"), 0));
        return bean;
    }

    static JSONObject defaultAddress(String owner) {
        Store store = Store.get();
        synchronized (store) {
            List<JSONObject> addresses = store.addresses(owner);
            for (JSONObject address : addresses) {
                if ("1".equals(address.getString("is_default"))) {
                    return address;
                }
            }
            return addresses.isEmpty() ? null : addresses.get(0);
        }
    }

    // ---- real-name identities ----

    static boolean hasRealName(String owner, String name) {
        Store store = Store.get();
        synchronized (store) {
            for (JSONObject identity : store.realNames(owner)) {
                if (identity.getString("name").equals(name)) {
                    return true;
                }
            }
        }
        return false;
    }

    static JSONObject realNameData(String owner, String url) {
        JSONObject data = new JSONObject(true);
        data.put("url", url);
        JSONArray list = new JSONArray();
        Store store = Store.get();
        synchronized (store) {
            for (JSONObject identity : store.realNames(owner)) {
                JSONObject bean = new JSONObject(true);
                String card = identity.getString("card");
                bean.put("name", identity.getString("name"));
                bean.put("card", card.substring(0, 4) + "**********" + card.substring(14));
                list.add(bean);
            }
        }
        data.put("realname_list", list);
        return data;
    }

    /** -> RealNameAuthData {data:{url, realname_list:[{name, card (masked)}]}}. */
    static Object getRealName(Backend.Request req) {
        String owner = userOwner(req);
        return owner == null ? needLogin() : Backend.ok(realNameData(owner, ""));
    }

    /** Checks an ID card number: 17 digits and a check digit (GB 11643). */
    static boolean validCard(String card) {
        if (card == null || !card.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (card.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(card.charAt(17));
    }

    /** {realName, card} -> RealNameAuthData with the result page's url; 3 with info when the name or the number is wrong. */
    static Object setRealName(Backend.Request req) {
        String owner = userOwner(req);
        if (owner == null) {
            return needLogin();
        }
        String name = Backend.str(req.field("realName")).trim();
        String card = Backend.str(req.field("card")).trim().toUpperCase();
        if (!name.matches("[\\u4e00-\\u9fa5·]{2,15}")) {
            return Backend.error(3, "请填写正确的姓名");
        }
        if (!validCard(card)) {
            return Backend.error(3, "身份证号码有误");
        }
        Store store = Store.get();
        synchronized (store) {
            List<JSONObject> list = store.realNames(owner);
            for (JSONObject identity : list) {
                if (identity.getString("card").equals(card)) {
                    return Backend.error(3, "该身份证已认证");
                }
            }
            JSONObject identity = new JSONObject(true);
            identity.put("name", name);
            identity.put("card", card);
            list.add(identity);
        }
        // The app opens the url: the result page, which goes back to the list (REALNAMEAUTHLIST) to refetch it.
        JSONObject answer = Backend.ok(realNameData(owner, "http://" + Backend.PAGE_HOST + "/realname/result.html"));
        answer.put("info", "认证成功");
        return answer;
    }

    // ---- order confirm and orders ----

    static JSONArray payList() {
        JSONArray list = new JSONArray();
        for (String[] type : PAY_TYPES) {
            JSONObject bean = new JSONObject(true);
            bean.put("payname", type[0]);
            bean.put("name", type[1]);
            bean.put("defaultActive", list.isEmpty());
            // PayMethodListView shows the leading run of extend entries and puts the rest under 更多支付方式:
            // the default method shows up front.
            bean.put("extend", list.isEmpty());
            list.add(bean);
        }
        return list;
    }

    /** One shop's part of an order: its items priced from the catalogue, and the items that can't be bought. */
    static class ShopPart {
        String shopId;
        JSONArray items = new JSONArray();
        double productFee;
        List<String> couponSns = new ArrayList<String>();
        String message = "";
    }

    /** Groups items ({product_id, sku_id, count}) by shop; unknown or short items go to errors. */
    static Map<String, ShopPart> partsOf(JSONArray items, JSONArray errors) {
        Map<String, ShopPart> parts = new LinkedHashMap<String, ShopPart>();
        Store store = Store.get();
        for (Object o : items) {
            JSONObject item = obj(o);
            JSONObject p = store.product(item.getString("product_id"));
            JSONObject sku = p == null ? null : sku(p, item.getString("sku_id"));
            int count = intOf(item.get("count"), 0);
            JSONObject line = orderItem(p, sku, count);
            if (p == null || sku == null || count <= 0) {
                line.put("product_id", Backend.str(item.getString("product_id")));
                line.put("message", "商品已下架");
                errors.add(line);
                continue;
            }
            if (count > sku.getIntValue("stock")) {
                line.put("message", sku.getIntValue("stock") == 0 ? "商品已售罄" : "库存仅剩" + sku.getIntValue("stock") + "件");
                errors.add(line);
                continue;
            }
            ShopPart part = parts.get(p.getString("shopId"));
            if (part == null) {
                part = new ShopPart();
                part.shopId = p.getString("shopId");
                parts.put(part.shopId, part);
            }
            part.items.add(line);
            part.productFee += num(sku.getString("price")) * count;
        }
        return parts;
    }

    /** OrderDetailsItem: {product_id, sku_id, count, sales_price, cn_title, image_urls_head, sku_values, ...}. */
    static JSONObject orderItem(JSONObject p, JSONObject sku, int count) {
        JSONObject item = new JSONObject(true);
        if (p != null) {
            item.put("product_id", p.getString("id"));
            item.put("shop_id", p.getString("shopId"));
            item.put("cn_title", p.getString("title"));
            item.put("image_urls_head", Store.image(p.getString("img")));
        }
        item.put("sku_id", sku == null ? "" : sku.getString("id"));
        item.put("sku_values", skuValues(sku));
        item.put("sales_price", sku == null ? "0.00" : sku.getString("price"));
        item.put("count", String.valueOf(count));
        item.put("version", "1");
        item.put("type", 0);
        return item;
    }

    /** The coupons picked for a part: only the owner's usable ones that fit, one a shop. */
    static double applyCoupons(String owner, ShopPart part, List<String> sns, boolean platform) {
        if (owner == null || sns == null) {
            return 0;
        }
        for (String sn : sns) {
            JSONObject owned = couponBySn(owner, sn);
            if (owned == null) {
                continue;
            }
            String couponShop = Backend.str(owned.getString("shop_id"));
            if (platform != couponShop.isEmpty()) {
                continue;
            }
            if (couponProblem(owned, part.shopId, part.productFee).isEmpty()) {
                part.couponSns.add(sn);
                return Math.min(part.productFee, num(owned.getString("amount")));
            }
        }
        return 0;
    }

    /** The owner's usable coupons of a shop ("" = the platform's), the largest first, by coupon_sn. */
    static List<String> bestFirst(String owner, String shopId) {
        List<JSONObject> usable = new ArrayList<JSONObject>();
        Store store = Store.get();
        synchronized (store) {
            for (JSONObject owned : store.coupons(owner)) {
                if ("0".equals(couponStatus(owned)) && Backend.str(owned.getString("shop_id")).equals(shopId)) {
                    usable.add(owned);
                }
            }
        }
        Collections.sort(usable, (x, y) -> Double.compare(num(y.getString("amount")), num(x.getString("amount"))));
        List<String> sns = new ArrayList<String>();
        for (JSONObject owned : usable) {
            sns.add(owned.getString("id"));
        }
        return sns;
    }

    static List<String> strings(Object o) {
        List<String> list = new ArrayList<String>();
        if (o instanceof JSONArray) {
            for (Object s : (JSONArray) o) {
                if (s != null) {
                    list.add(s.toString());
                }
            }
        }
        return list;
    }

    /**
     * order_affirm {order_data:[{product_id, sku_id, count, ...}], address?, chuchu_coupons,
     * shop_coupons:[{shop_id, coupon_list}]} -> OrderConfirm {data:{buy_data (a shop a part),
     * product_fee, shipping_fee, all_fee, address (the one sent, else the default), pay_list, coupon, error_product_datas}}.
     */
    static Object orderAffirm(Backend.Request req) {
        String owner = userOwner(req);
        String whose = Store.get().owner(req);
        JSONArray errors = new JSONArray();
        Map<String, ShopPart> parts = partsOf(arrayOf(req, "order_data"), errors);
        if (parts.isEmpty()) {
            return Backend.error(13, errors.isEmpty() ? "请选择要购买的商品" : errors.getJSONObject(0).getString("message"));
        }
        Map<String, List<String>> shopCoupons = new LinkedHashMap<String, List<String>>();
        for (Object o : arrayOf(req, "shop_coupons")) {
            shopCoupons.put(obj(o).getString("shop_id"), strings(obj(o).get("coupon_list")));
        }
        List<String> platformSns = strings(req.json.get("chuchu_coupons"));
        if (!req.json.containsKey("shop_coupons") && owner != null) {
            // The first confirm names no coupons: the best usable ones are picked (the app sends them back).
            platformSns = bestFirst(owner, "");
            for (String shopId : parts.keySet()) {
                shopCoupons.put(shopId, bestFirst(owner, shopId));
            }
        }
        JSONArray buyData = new JSONArray();
        double productFee = 0;
        double couponFee = 0;
        JSONObject platformCoupon = null;
        for (ShopPart part : parts.values()) {
            double shopCut = applyCoupons(owner, part, shopCoupons.get(part.shopId), false);
            couponFee += shopCut;
            productFee += part.productFee;
            JSONObject buy = new JSONObject(true);
            JSONObject shopInfo = shopDetailBean(part.shopId);
            JSONArray chosen = new JSONArray();
            chosen.addAll(part.couponSns);
            shopInfo.put("coupon_list", chosen);
            buy.put("shop_info", shopInfo);
            buy.put("item", part.items);
            buy.put("product_fee", money(part.productFee));
            buy.put("shipping_fee", "0.00");
            buy.put("total_fee", money(part.productFee - shopCut));
            // No full-cut applies here: an empty list and a zero total, as the page reads them.
            buy.put("marketing_activity_detail", new JSONArray());
            buy.put("marketing_activity_total_fee", "0.00");
            if (!part.couponSns.isEmpty()) {
                buy.put("coupon", ownedCouponBean(couponBySn(owner, part.couponSns.get(0))));
            } else if (owner != null) {
                buy.put("coupon", noCoupon());
            }
            buyData.add(buy);
        }
        // A platform coupon goes on the first part it fits.
        for (ShopPart part : parts.values()) {
            ShopPart whole = new ShopPart();
            whole.shopId = part.shopId;
            whole.productFee = productFee - couponFee;
            double cut = applyCoupons(owner, whole, platformSns, true);
            if (cut > 0) {
                couponFee += cut;
                platformCoupon = ownedCouponBean(couponBySn(owner, whole.couponSns.get(0)));
                break;
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("buy_data", buyData);
        data.put("product_fee", money(productFee));
        data.put("shipping_fee", "0.00");
        data.put("all_fee", money(productFee - couponFee));
        // The address the app sends (one of the owner's), the default one when none is sent.
        JSONObject sent = obj(req.json.get("address"));
        JSONObject address = owner == null ? null
                : sent.get("id") == null ? defaultAddress(owner) : addressById(owner, sent.getString("id"));
        if (address != null) {
            data.put("address", customerAddress(address));
        }
        data.put("pay_list", payList());
        if (platformCoupon != null) {
            data.put("coupon", platformCoupon);
        } else if (owner != null) {
            data.put("coupon", noCoupon());
        }
        data.put("error_product_datas", errors);
        Backend.log("order_affirm for " + whose + ": " + parts.size() + " shop(s), " + money(productFee - couponFee));
        return Backend.ok(data);
    }

    /** The coupon row of a signed-in user who picked none: an empty coupon_sn (the page offers to pick one). */
    static JSONObject noCoupon() {
        JSONObject none = new JSONObject(true);
        none.put("coupon_sn", "");
        return none;
    }

    static String verifyKey() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 12);
    }

    /** pay_info for a pay type: what the pay stand-in is handed (the payment itself stays unpaid). */
    static JSONArray payInfo(String payType, String paySn, double amount) {
        JSONArray list = new JSONArray();
        JSONObject info = new JSONObject(true);
        info.put("pay_type", payType);
        info.put("order_info", "pay_sn=" + paySn + "&total_fee=" + money(amount) + "&subject=" + paySn);
        list.add(info);
        return list;
    }

    static boolean knownPayType(String payType) {
        for (String[] type : PAY_TYPES) {
            if (type[0].equals(payType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * get_order_datas_create_paysn_to_pay {order_data:[{shop_id, items:[{product_id, sku_id,
     * count}], coupon_list, message}], user_address_model, coupon_list (platform coupon sns),
     * pay_type, is_from_goods_cart} -> OrderConfirm {data:{order_sn_array, pay_sn, pay_info,
     * nopay:false}}: an unpaid order a shop, its stock taken, its coupons used, its goods out of the cart.
     */
    static Object createOrders(Backend.Request req) {
        Store store = Store.get();
        String owner = store.owner(req);
        String user = userOwner(req);
        String payType = Backend.str(req.field("pay_type"));
        if (!knownPayType(payType)) {
            return Backend.error(3, "请选择支付方式");
        }
        JSONObject address = obj(req.json.get("user_address_model"));
        String problem = addressProblem(address);
        if (!problem.isEmpty()) {
            return Backend.error(3, problem);
        }
        JSONArray items = new JSONArray();
        Map<String, JSONObject> shopRequests = new LinkedHashMap<String, JSONObject>();
        for (Object o : arrayOf(req, "order_data")) {
            JSONObject shopRequest = obj(o);
            shopRequests.put(shopRequest.getString("shop_id"), shopRequest);
            if (shopRequest.getJSONArray("items") != null) {
                items.addAll(shopRequest.getJSONArray("items"));
            }
        }
        JSONArray orderSnArray = new JSONArray();
        String paySn = "P" + Backend.nowSeconds() + (int) (Math.random() * 1000);
        double total = 0;
        synchronized (store) {
            JSONArray errors = new JSONArray();
            Map<String, ShopPart> parts = partsOf(items, errors);
            if (!errors.isEmpty() || parts.isEmpty()) {
                return Backend.error(11, errors.isEmpty() ? "请选择要购买的商品"
                        : errors.getJSONObject(0).getString("cn_title") + errors.getJSONObject(0).getString("message"));
            }
            List<String> platformSns = strings(req.json.get("coupon_list"));
            boolean platformUsed = false;
            for (ShopPart part : parts.values()) {
                JSONObject shopRequest = obj(shopRequests.get(part.shopId));
                double cut = applyCoupons(user, part, strings(shopRequest.get("coupon_list")), false);
                if (!platformUsed) {
                    ShopPart rest = new ShopPart();
                    rest.shopId = part.shopId;
                    rest.productFee = part.productFee - cut;
                    double platformCut = applyCoupons(user, rest, platformSns, true);
                    if (platformCut > 0) {
                        platformUsed = true;
                        cut += platformCut;
                        part.couponSns.addAll(rest.couponSns);
                    }
                }
                JSONObject order = new JSONObject(true);
                order.put("verify_key", verifyKey());
                order.put("shop_id", part.shopId);
                order.put("items", part.items);
                order.put("product_fee", money(part.productFee));
                order.put("shipping_fee", "0.00");
                order.put("coupon_fee", money(cut));
                order.put("total_fee", money(part.productFee - cut));
                order.put("coupon_sns", new JSONArray(new ArrayList<Object>(part.couponSns)));
                JSONObject kept = new JSONObject(true);
                fillAddress(kept, address);
                order.put("address", kept);
                order.put("message", Backend.str(shopRequest.getString("message")));
                order.put("pay_type", payType);
                order.put("pay_sn", paySn);
                order.put("shipping_status", 0);
                order.put("received", 0);
                order.put("commented", 0);
                order.put("cancelled", 0);
                order.put("refund_status", 0);
                String orderSn = store.addOrder(owner, order);
                for (String sn : part.couponSns) {
                    couponBySn(user, sn).put("used", true);
                }
                for (Object o : part.items) {
                    JSONObject item = obj(o);
                    JSONObject sku = sku(store.product(item.getString("product_id")), item.getString("sku_id"));
                    sku.put("stock", sku.getIntValue("stock") - intOf(item.get("count"), 0));
                }
                JSONObject sn = new JSONObject(true);
                sn.put("order_sn", orderSn);
                sn.put("verify_key", order.getString("verify_key"));
                orderSnArray.add(sn);
                total += part.productFee - cut;
            }
            if (req.intField("is_from_goods_cart", 0) == 1) {
                List<JSONObject> cart = store.cart(owner);
                for (Object o : items) {
                    JSONObject item = obj(o);
                    for (Iterator<JSONObject> it = cart.iterator(); it.hasNext(); ) {
                        JSONObject line = it.next();
                        if (line.getString("product_id").equals(item.getString("product_id"))
                                && line.getString("sku_id").equals(item.getString("sku_id"))) {
                            it.remove();
                        }
                    }
                }
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("order_sn_array", orderSnArray);
        data.put("pay_sn", paySn);
        data.put("pay_info", payInfo(payType, paySn, total));
        data.put("pay_url", "");
        data.put("nopay", false);
        Backend.log("orders " + orderSnArray + " made for " + owner + " (unpaid)");
        return Backend.ok(data);
    }

    /** The order of a request's order_sn that its owner (or a guest's verify_key) may see, or null. */
    static JSONObject ownOrder(Backend.Request req, String orderSn, String verifyKey) {
        Store store = Store.get();
        JSONObject order = store.order(orderSn);
        if (order == null) {
            return null;
        }
        if (order.getString("owner").equals(store.owner(req))) {
            return order;
        }
        return verifyKey != null && verifyKey.equals(order.getString("verify_key")) ? order : null;
    }

    /** get_ordersn_list_create_paysn_to_pay {ordersn_list:[{order_sn, verify_key}], pay_type} -> OrderResponseForPayBean. */
    static Object payOrders(Backend.Request req) {
        String payType = Backend.str(req.field("pay_type"));
        if (!knownPayType(payType)) {
            return Backend.error(3, "暂不支持该支付方式");
        }
        JSONArray orderSnArray = new JSONArray();
        double total = 0;
        String paySn = "P" + Backend.nowSeconds() + (int) (Math.random() * 1000);
        for (Object o : arrayOf(req, "ordersn_list")) {
            JSONObject ref = obj(o);
            JSONObject order = ownOrder(req, ref.getString("order_sn"), ref.getString("verify_key"));
            if (order == null) {
                return Backend.error(3, "订单不存在");
            }
            if (status(order) != 1) {
                return Backend.error(3, "订单" + order.getString("order_sn") + "不是待付款状态");
            }
            order.put("pay_type", payType);
            order.put("pay_sn", paySn);
            JSONObject sn = new JSONObject(true);
            sn.put("order_sn", order.getString("order_sn"));
            sn.put("verify_key", order.getString("verify_key"));
            orderSnArray.add(sn);
            total += num(order.getString("total_fee"));
        }
        if (orderSnArray.isEmpty()) {
            return Backend.error(3, "请选择订单");
        }
        JSONObject data = new JSONObject(true);
        data.put("order_sn_array", orderSnArray);
        data.put("pay_info", payInfo(payType, paySn, total));
        data.put("pay_url", "");
        return Backend.ok(data);
    }

    /** order_paid_result {order_sn_list} -> ConfirmSuccessReponse {data:{recommand_list, msg_tips, order_to_be_evaluated}}. */
    static Object orderPaidResult(Backend.Request req) {
        Store store = Store.get();
        JSONArray sns = req.json.getJSONArray("order_sn_list");
        boolean toEvaluate = false;
        List<String> shops = new ArrayList<String>();
        for (int i = 0; sns != null && i < sns.size(); i++) {
            JSONObject order = ownOrder(req, sns.getString(i), null);
            if (order != null) {
                toEvaluate |= status(order) == 4;
                shops.add(order.getString("shop_id"));
            }
        }
        JSONArray recommend = new JSONArray();
        for (JSONObject p : HomeOps.all("products")) {
            if (shops.isEmpty() || shops.contains(p.getString("shopId"))) {
                recommend.add(msProduct(p));
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("recommand_list", recommend);
        data.put("msg_tips", "");
        data.put("order_to_be_evaluated", toEvaluate);
        return Backend.ok(data);
    }

    /** order_current_status: 1 unpaid, 2 paid, 3 shipped, 4 received (to comment), 5 commented, 6 closed. */
    static int status(JSONObject order) {
        if (order.getIntValue("cancelled") == 1) {
            return 6;
        }
        if (order.getIntValue("pay_status") == 0) {
            return 1;
        }
        if (order.getIntValue("shipping_status") == 0) {
            return 2;
        }
        if (order.getIntValue("received") == 0) {
            return 3;
        }
        return order.getIntValue("commented") == 0 ? 4 : 5;
    }

    static final String[] STATUS_CN = {"", "待付款", "待发货", "卖家已发货", "交易成功", "交易成功", "交易关闭"};

    /** OrderModel of a stored order. */
    static JSONObject orderModel(JSONObject order) {
        Store store = Store.get();
        int status = status(order);
        JSONObject model = new JSONObject(true);
        model.put("order_sn", order.getString("order_sn"));
        model.put("shop_id", order.getString("shop_id"));
        model.put("shop_info", shopDetailBean(order.getString("shop_id")));
        model.put("order_current_status", status);
        model.put("status_cn", STATUS_CN[status]);
        model.put("deletable", status == 5 || status == 6);
        JSONArray products = new JSONArray();
        int count = 0;
        for (Object o : order.getJSONArray("items")) {
            JSONObject item = obj(o);
            int n = intOf(item.get("count"), 0);
            count += n;
            JSONObject pm = productModel(store.product(item.getString("product_id")), item.getString("sku_id"), n,
                    item.getString("sales_price"), order.getString("shop_id"));
            pm.put("order_sn", order.getString("order_sn"));
            boolean refundable = status >= 2 && status <= 4 && order.getIntValue("refund_status") == 0;
            pm.put("is_can_refund", refundable ? 1 : 0);
            pm.put("refund_url", refundUrl(order));
            pm.put("refund_status_cn", refundText(order));
            products.add(pm);
        }
        model.put("product_list", products);
        model.put("order_product_total_num", count);
        model.put("order_product_total_fee", (int) num(order.getString("product_fee")));
        model.put("total_fee", order.getString("total_fee"));
        model.put("pay_fee", order.getString("total_fee"));
        model.put("total_amount", order.getString("total_fee"));
        model.put("shipping_fee", order.getString("shipping_fee"));
        model.put("coupon_fee", order.getString("coupon_fee"));
        model.put("shop_coupon_fee", order.getString("coupon_fee"));
        model.put("add_time", time(order.getLongValue("add_time")));
        model.put("pay_time", order.containsKey("pay_time") ? time(order.getLongValue("pay_time")) : "");
        JSONObject address = obj(order.get("address"));
        model.put("delivery_name", address.getString("user_name"));
        model.put("delivery_mobilephone", address.getString("mobilephone"));
        model.put("delivery_address", Backend.str(address.getString("province")) + Backend.str(address.getString("city"))
                + Backend.str(address.getString("district")) + Backend.str(address.getString("street")));
        model.put("ship_status", order.getIntValue("shipping_status") == 1);
        model.put("shipping_sn", Backend.str(order.getString("shipping_sn")));
        model.put("shipping_company_value", Backend.str(order.getString("shipping_company")));
        model.put("shipping_time", order.containsKey("shipping_time") ? time(order.getLongValue("shipping_time")) : "");
        model.put("is_can_refund", status >= 2 && status <= 4 && order.getIntValue("refund_status") == 0 ? 1 : 0);
        model.put("refund_url", refundUrl(order));
        model.put("refund_status_cn", refundText(order));
        model.put("status_refund", String.valueOf(order.getIntValue("refund_status")));
        if (order.getIntValue("refund_status") >= 1) {
            model.put("refund_sn", "R" + order.getString("order_sn"));
        }
        model.put("order_type", "0");
        return model;
    }

    static String refundUrl(JSONObject order) {
        return "http://" + Backend.PAGE_HOST + "/refund/apply?order_sn=" + order.getString("order_sn");
    }

    static String refundText(JSONObject order) {
        switch (order.getIntValue("refund_status")) {
            case 1:
                return "退款中";
            case 2:
                return "退款成功";
            default:
                return "";
        }
    }

    /** Whether an order belongs on a list tab: 0 all, 1 unpaid, 2 to ship, 3 to receive, 4 to comment. */
    static boolean onTab(JSONObject order, int tab) {
        int status = status(order);
        return tab == 0 || (tab >= 1 && tab <= 4 && status == tab);
    }

    static JSONObject orderListData(List<JSONObject> orders, int page, int perPage) {
        List<JSONObject> newestFirst = new ArrayList<JSONObject>(orders);
        Collections.reverse(newestFirst);
        int from = Math.min(newestFirst.size(), (page - 1) * perPage);
        JSONArray list = new JSONArray();
        for (JSONObject order : newestFirst.subList(from, Math.min(newestFirst.size(), from + perPage))) {
            list.add(orderModel(order));
        }
        JSONObject data = new JSONObject(true);
        data.put("order_list", list);
        data.put("page", page);
        data.put("total_page", Math.max(1, (newestFirst.size() + perPage - 1) / perPage));
        data.put("pay_list", payList());
        return data;
    }

    /** view_order_all {order_status_type, page, num} (signed in) -> OrderListResponse. */
    static Object viewOrderAll(Backend.Request req) {
        String owner = userOwner(req);
        if (owner == null) {
            return needLogin();
        }
        int tab = req.intField("order_status_type", 0);
        List<JSONObject> orders = new ArrayList<JSONObject>();
        for (JSONObject order : Store.get().orders(owner)) {
            if (onTab(order, tab)) {
                orders.add(order);
            }
        }
        return Backend.ok(orderListData(orders, Math.max(1, req.intField("page", 1)), Math.max(1, req.intField("num", 10))));
    }

    /** anonymous_view_order_all {ordersn_list:[{order_sn, verify_key}]} -> OrderListResponse of those orders. */
    static Object anonymousViewOrderAll(Backend.Request req) {
        List<JSONObject> orders = new ArrayList<JSONObject>();
        for (Object o : arrayOf(req, "ordersn_list")) {
            JSONObject ref = obj(o);
            JSONObject order = ownOrder(req, ref.getString("order_sn"), ref.getString("verify_key"));
            if (order != null) {
                orders.add(order);
            }
        }
        // Already in the local order the app paged; newest first is restored by orderListData.
        Collections.reverse(orders);
        return Backend.ok(orderListData(orders, 1, Math.max(1, orders.size())));
    }

    /** view_order_detail {order_sn, verify_key} -> OrderDetailsBean {data:{order_detail, pay_list}}. */
    static Object viewOrderDetail(Backend.Request req) {
        JSONObject order = ownOrder(req, req.field("order_sn"), req.field("verify_key"));
        if (order == null) {
            return Backend.error(3, "订单不存在");
        }
        JSONObject data = new JSONObject(true);
        data.put("order_detail", orderModel(order));
        data.put("pay_list", payList());
        return Backend.ok(data);
    }

    /** view_order_shipping_info {order_sn} -> {data:{shipping_status_text, ship_error_msg, shipping_array, order_array}}. */
    static Object shippingInfo(Backend.Request req) {
        JSONObject order = ownOrder(req, req.field("order_sn"), req.field("verify_key"));
        if (order == null) {
            return Backend.error(3, "订单不存在");
        }
        JSONObject data = new JSONObject(true);
        data.put("order_array", orderModel(order));
        data.put("ship_status", String.valueOf(order.getIntValue("shipping_status")));
        JSONArray steps = new JSONArray();
        if (order.getIntValue("shipping_status") == 0) {
            data.put("ship_error_msg", status(order) == 1 ? "订单还未付款" : "卖家还未发货");
        } else {
            data.put("shipping_status_text", order.getIntValue("received") == 1 ? "已签收" : "运输中");
            data.put("shipping_company_value", Backend.str(order.getString("shipping_company")));
            if (order.getIntValue("received") == 1) {
                steps.add(step(order.getLongValue("receive_time"), "已签收，感谢使用"));
            }
            steps.add(step(order.getLongValue("shipping_time"), "卖家已发货，" + Backend.str(order.getString("shipping_company"))
                    + " 运单号 " + Backend.str(order.getString("shipping_sn"))));
        }
        data.put("shipping_array", steps);
        return Backend.ok(data);
    }

    static JSONObject step(long seconds, String text) {
        JSONObject step = new JSONObject(true);
        step.put("time", time(seconds));
        step.put("context", text);
        return step;
    }

    static JSONObject operationData(JSONObject order) {
        JSONObject data = new JSONObject(true);
        data.put("order_sn", order.getString("order_sn"));
        data.put("order_current_status", status(order));
        data.put("deletable", status(order) == 5 || status(order) == 6);
        data.put("total_fee", num(order.getString("total_fee")));
        return data;
    }

    /** cancellation_of_order {order_sn, cancellation_status (reason)} -> OrderOperationBean: only an unpaid order closes; stock and coupons come back. */
    static Object cancelOrder(Backend.Request req) {
        Store store = Store.get();
        synchronized (store) {
            JSONObject order = ownOrder(req, req.field("order_sn"), null);
            if (order == null) {
                return Backend.error(3, "订单不存在");
            }
            if (status(order) != 1) {
                return Backend.error(3, "该订单不能取消");
            }
            order.put("cancelled", 1);
            order.put("cancel_reason", req.intField("cancellation_status", 0));
            for (Object o : order.getJSONArray("items")) {
                JSONObject item = obj(o);
                JSONObject sku = sku(store.product(item.getString("product_id")), item.getString("sku_id"));
                if (sku != null) {
                    sku.put("stock", sku.getIntValue("stock") + intOf(item.get("count"), 0));
                }
            }
            String owner = order.getString("owner");
            for (String sn : strings(order.get("coupon_sns"))) {
                JSONObject owned = couponBySn(owner, sn);
                if (owned != null) {
                    owned.put("used", false);
                }
            }
            JSONObject answer = Backend.ok(operationData(order));
            answer.put("info", "订单已取消");
            return answer;
        }
    }

    /** about_cinfirm_receipt {order_sn} -> OrderOperationBean: a shipped order becomes received (to comment). */
    static Object confirmReceipt(Backend.Request req) {
        Store store = Store.get();
        synchronized (store) {
            JSONObject order = ownOrder(req, req.field("order_sn"), null);
            if (order == null) {
                return Backend.error(3, "订单不存在");
            }
            if (status(order) != 3) {
                return Backend.error(3, "卖家发货后才能确认收货");
            }
            order.put("received", 1);
            order.put("receive_time", Backend.nowSeconds());
            JSONObject answer = Backend.ok(operationData(order));
            answer.put("info", "确认收货成功");
            return answer;
        }
    }

    /** delete_of_order {order_sn} -> OrderOperationBean: a finished or closed order leaves the list. */
    static Object deleteOrder(Backend.Request req) {
        Store store = Store.get();
        synchronized (store) {
            JSONObject order = ownOrder(req, req.field("order_sn"), null);
            if (order == null) {
                return Backend.error(3, "订单不存在");
            }
            int status = status(order);
            if (status != 5 && status != 6) {
                return Backend.error(3, "该订单不能删除");
            }
            store.removeOrder(order.getString("order_sn"));
            JSONObject answer = Backend.ok(operationData(order));
            answer.put("info", "订单已删除");
            return answer;
        }
    }

    static Object refundPage(Backend.Request req, boolean refunding) {
        String owner = userOwner(req);
        if (owner == null) {
            return needLogin();
        }
        List<JSONObject> orders = new ArrayList<JSONObject>();
        for (JSONObject order : Store.get().orders(owner)) {
            int status = status(order);
            int refund = order.getIntValue("refund_status");
            if (refunding ? refund >= 1 : refund == 0 && status >= 2 && status <= 4) {
                orders.add(order);
            }
        }
        Collections.reverse(orders);
        int page = Math.max(1, req.intField("page", 1));
        int size = Math.max(1, req.intField("page_size", PAGE_SIZE));
        int from = Math.min(orders.size(), (page - 1) * size);
        JSONArray list = new JSONArray();
        for (JSONObject order : orders.subList(from, Math.min(orders.size(), from + size))) {
            list.add(orderModel(order));
        }
        JSONObject data = new JSONObject(true);
        data.put("list", list);
        data.put("total_page", Math.max(1, (orders.size() + size - 1) / size));
        data.put("detail_url_prefix", "http://" + Backend.PAGE_HOST + "/refund/detail?order_sn=");
        return Backend.ok(data);
    }

    /** refunding_list {page, page_size} -> RefundBean {data:{list (orders with a refund), total_page, detail_url_prefix}}. */
    static Object refundingList(Backend.Request req) {
        return refundPage(req, true);
    }

    /** can_refund_orders {page, page_size} -> RefundBean: paid orders with no refund yet. */
    static Object refundableOrders(Backend.Request req) {
        return refundPage(req, false);
    }

    /**
     * order_comment {order_sn, shop_rating, product_list:[{product_id, sku_id, sku_values, rating,
     * review, img_url_list}]} -> {status, info} (read as a String): a received order's comments.
     */
    static Object orderComment(Backend.Request req) {
        Store store = Store.get();
        synchronized (store) {
            JSONObject order = ownOrder(req, req.field("order_sn"), null);
            if (order == null) {
                return Backend.error(3, "订单不存在");
            }
            if (status(order) != 4) {
                return Backend.error(3, status(order) == 5 ? "该订单已评价" : "确认收货后才能评价");
            }
            JSONArray products = arrayOf(req, "product_list");
            if (products.isEmpty()) {
                return Backend.error(3, "请填写评价");
            }
            for (Object o : products) {
                JSONObject c = obj(o);
                if (intOf(c.get("rating"), 0) < 1 || Backend.str(c.getString("review")).trim().isEmpty()) {
                    return Backend.error(3, "请填写评分和评价内容");
                }
            }
            Store.Account account = store.user(req);
            for (Object o : products) {
                JSONObject c = obj(o);
                JSONObject comment = new JSONObject(true);
                comment.put("id", String.valueOf(store.nextId()));
                comment.put("rate_id", comment.getString("id"));
                comment.put("product_id", c.getString("product_id"));
                comment.put("item_id", c.getString("product_id"));
                comment.put("sku_values", Backend.str(c.getString("sku_values")));
                comment.put("rate", intOf(c.get("rating"), 5));
                comment.put("rate_content", c.getString("review").trim());
                comment.put("nick", account == null ? "匿名用户" : account.nickname);
                comment.put("rate_date", time(Backend.nowSeconds()));
                comment.put("platfrom", "android");
                JSONArray images = new JSONArray();
                images.addAll(strings(c.get("img_url_list")));
                comment.put("rate_imgs", images);
                // size suffixes the app appends to each of rate_imgs (ImageGridAdapter): the pictures as they are
                JSONArray suffixes = new JSONArray();
                for (int i = 0; i < images.size(); i++) {
                    suffixes.add("");
                }
                comment.put("rate_imgs_tinysize", suffixes);
                store.comments().add(comment);
            }
            order.put("commented", 1);
            order.put("shop_rating", req.json.get("shop_rating"));
            JSONObject answer = Backend.ok();
            answer.put("info", "评价成功");
            return answer;
        }
    }

    /** anonymous_orders_belonging {ordersn_list:[{order_sn, verify_key}]} -> {data:{result:[1|0]}}: a guest's orders move to the user. */
    static Object ordersBelonging(Backend.Request req) {
        String owner = userOwner(req);
        if (owner == null) {
            return needLogin();
        }
        Store store = Store.get();
        JSONArray result = new JSONArray();
        synchronized (store) {
            for (Object o : arrayOf(req, "ordersn_list")) {
                JSONObject ref = obj(o);
                JSONObject order = store.order(ref.getString("order_sn"));
                boolean moved = order != null && Backend.str(ref.getString("verify_key")).equals(order.getString("verify_key"))
                        && (order.getString("owner").startsWith("guest:") || order.getString("owner").equals(owner));
                if (moved) {
                    order.put("owner", owner);
                }
                result.add(moved ? 1 : 0);
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("result", result);
        return Backend.ok(data);
    }

    // ---- store pages ----

    /** shop_detail {shop_id} -> ShopModular {data:{shop, coupon_tmpl, shop_activity_info, tags}}. */
    static Object shopDetail(Backend.Request req) {
        Store store = Store.get();
        JSONObject shop = store.shop(req.field("shop_id"));
        if (shop == null) {
            return Backend.error(3, "店铺不存在");
        }
        String owner = store.owner(req);
        JSONObject data = new JSONObject(true);
        JSONObject info = HomeOps.shopInfo(shop, store.shopFollows(owner).contains(shop.getString("id")));
        data.put("shop", info);
        JSONArray coupons = new JSONArray();
        for (JSONObject c : HomeOps.all("coupons")) {
            if (shop.getString("id").equals(c.getString("shopId"))) {
                coupons.add(catalogueCouponBean(c, owner));
            }
        }
        JSONObject tmpl = new JSONObject(true);
        tmpl.put("count", String.valueOf(coupons.size()));
        tmpl.put("list", coupons);
        data.put("coupon_tmpl", tmpl);
        JSONObject activity = new JSONObject(true);
        activity.put("activity_info_array", activityBanners(shop));
        data.put("shop_activity_info", activity);
        data.put("tags", info.get("tags"));
        return Backend.ok(data);
    }

    /** The shop's activities (RichBanner): full-cut and buy-give on its coupon rule, and its topic page. */
    static JSONArray activityBanners(JSONObject shop) {
        String shopId = shop.getString("id");
        JSONArray banners = new JSONArray();
        JSONObject rule = shopCoupon(shopId);
        if (rule != null) {
            String cut = "满" + rule.getString("threshold") + "减" + rule.getString("amount");
            banners.add(HomeOps.bannerBean("fullcut-" + shopId, cut, "sb/" + shopId + ".png", "MSSHOPFULLCUT",
                    HomeOps.query("actId", shopId, "shopId", shopId)));
            banners.add(HomeOps.bannerBean("buygive-" + shopId, "满" + rule.getString("threshold") + "元送赠品", "sb/" + shopId + ".png",
                    "MSSHOPBUYGIVE", HomeOps.query("activityId", rule.getString("id"), "discountType", "1", "shopId", shopId,
                            "shopName", shop.getString("name"), "shopOrderPrice", "0")));
        }
        banners.add(HomeOps.bannerBean("special-" + shopId, shop.getString("name") + "专题", "sb/" + shopId + ".png", "MSSHOPSPECIAL",
                HomeOps.query("method", "get_shop_special", "shop_id", shopId)));
        return banners;
    }

    static JSONObject productListInfo(int type, String title, List<JSONObject> products) {
        JSONObject info = new JSONObject(true);
        info.put("type", type);
        info.put("title", title);
        info.put("tag", "");
        JSONArray list = new JSONArray();
        for (JSONObject p : products) {
            list.add(listProduct(p));
        }
        info.put("product_list", list);
        JSONObject more = new JSONObject(true);
        more.put("type", type);
        more.put("nextTitle", "查看更多");
        info.put("more_title", more);
        return info;
    }

    /** shop_product_list {shop_id} -> ProductListModular {data:{list:[{type, title, product_list}], page, total_page}}: new and hot. */
    static Object shopProductList(Backend.Request req) {
        String shopId = req.field("shop_id");
        if (Store.get().shop(shopId) == null) {
            return Backend.error(3, "店铺不存在");
        }
        List<JSONObject> fresh = new ArrayList<JSONObject>();
        List<JSONObject> hot = shopProducts(shopId);
        for (JSONObject p : hot) {
            if (p.getIntValue("newDays") <= 3) {
                fresh.add(p);
            }
        }
        HomeOps.sort(hot, "soldQuantity_desc");
        JSONArray list = new JSONArray();
        if (!fresh.isEmpty()) {
            list.add(productListInfo(2, "新品上架", fresh));
        }
        list.add(productListInfo(4, "热销商品", hot));
        JSONObject data = new JSONObject(true);
        data.put("list", list);
        data.put("page", 1);
        data.put("total_page", 1);
        return Backend.ok(data);
    }

    /** The shop's products of a type (1 all, 2 new, 3 inspected, 4 hot, 5 category) in a sort (0..5). */
    static List<JSONObject> typedProducts(String shopId, int type, int sort, String categoryId) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        List<String> categories = categoryId == null ? null : HomeOps.categoryIds(categoryId);
        for (JSONObject p : shopProducts(shopId)) {
            if (type == 2 && p.getIntValue("newDays") > 3) {
                continue;
            }
            if (type == 5 && categories != null && !categories.contains(p.getString("categoryId"))) {
                continue;
            }
            list.add(p);
        }
        String[] sorts = {"", "favcount_desc", "soldQuantity_desc", "addtime_desc", "price_asc", "price_desc"};
        String key = sort >= 0 && sort < sorts.length ? sorts[sort] : "";
        if (type == 4 && key.isEmpty()) {
            key = "soldQuantity_desc";
        }
        if (!key.isEmpty()) {
            HomeOps.sort(list, key);
        }
        return list;
    }

    /**
     * get_product_all_list {shop_id, type, sort, page, categoryId (type 5)} -> AllProductModular
     * {data:{list:[Product], page, total_page}}; type 2 (new) -> ProductListModular, a group a day.
     */
    static Object productAllList(Backend.Request req) {
        String shopId = req.field("shop_id");
        if (Store.get().shop(shopId) == null) {
            return Backend.error(3, "店铺不存在");
        }
        int type = req.intField("type", 1);
        int page = Math.max(1, req.intField("page", 1));
        String categoryId = type == 5 ? req.field("categoryId") : null;
        List<JSONObject> products = typedProducts(shopId, type, req.intField("sort", 0), categoryId);
        JSONObject data = new JSONObject(true);
        data.put("page", page);
        data.put("total_page", Math.max(1, (products.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        List<JSONObject> pageItems = HomeOps.pageOf(products, page);
        JSONArray list = new JSONArray();
        if (type == 2) {
            Map<Integer, List<JSONObject>> byDay = new LinkedHashMap<Integer, List<JSONObject>>();
            HomeOps.sort(pageItems, "addtime_desc");
            for (JSONObject p : pageItems) {
                List<JSONObject> day = byDay.get(p.getIntValue("newDays"));
                if (day == null) {
                    day = new ArrayList<JSONObject>();
                    byDay.put(p.getIntValue("newDays"), day);
                }
                day.add(p);
            }
            long today = Backend.nowSeconds();
            for (Map.Entry<Integer, List<JSONObject>> day : byDay.entrySet()) {
                String title = new SimpleDateFormat("MM月dd日上新", Locale.CHINA)
                        .format(new Date((today - day.getKey() * 86400L) * 1000L));
                list.add(productListInfo(2, title, day.getValue()));
            }
        } else {
            for (JSONObject p : pageItems) {
                list.add(listProduct(p));
            }
        }
        data.put("list", list);
        return Backend.ok(data);
    }

    /** shop_classification_list {shop_id} -> ShopCategoryActivityResponse: catalogue categories the shop sells in. */
    static Object shopClassificationList(Backend.Request req) {
        String shopId = req.field("shop_id");
        if (Store.get().shop(shopId) == null) {
            return Backend.error(3, "店铺不存在");
        }
        List<JSONObject> products = shopProducts(shopId);
        JSONArray groups = new JSONArray();
        int index = 0;
        for (JSONObject top : HomeOps.all("categories")) {
            JSONArray children = new JSONArray();
            JSONArray tops = top.getJSONArray("children");
            for (int i = 0; tops != null && i < tops.size(); i++) {
                JSONObject child = tops.getJSONObject(i);
                boolean sold = false;
                for (JSONObject p : products) {
                    sold |= child.getString("id").equals(p.getString("categoryId"));
                }
                if (sold) {
                    JSONObject category = new JSONObject(true);
                    category.put("id", Integer.parseInt(child.getString("id")));
                    category.put("title", child.getString("name"));
                    category.put("subTitle", "");
                    category.put("index", children.size());
                    children.add(category);
                }
            }
            if (children.isEmpty()) {
                continue;
            }
            JSONObject group = new JSONObject(true);
            group.put("id", Integer.parseInt(top.getString("id")));
            group.put("title", top.getString("name"));
            group.put("subTitle", "");
            group.put("shop_id", Integer.parseInt(shopId));
            group.put("type", 5);
            group.put("index", index);
            group.put("groupPosition", index++);
            group.put("categoryList", children);
            groups.add(group);
        }
        JSONObject data = new JSONObject(true);
        data.put("categoryGroupList", groups);
        return Backend.ok(data);
    }

    /** The full-cut rule of a shop's coupon: {full: threshold, cut: amount}; none for the platform's. */
    static JSONObject shopCoupon(String shopId) {
        for (JSONObject c : HomeOps.all("coupons")) {
            if (shopId != null && shopId.equals(c.getString("shopId"))) {
                return c;
            }
        }
        return null;
    }

    /**
     * get_shop_special {shop_id} (the shop topic: the method a MSSHOPSPECIAL link query names) -> BuyDetailResponse
     * {data:{specialInfo, productList, groupList:[the shop's products by sales, headed by the topic's
     * title (startInfo) and banner (startBanner)], hasNext}}.
     */
    static Object shopSpecial(Backend.Request req) {
        String shopId = req.field("shop_id");
        JSONObject shop = Store.get().shop(shopId);
        if (shop == null) {
            return Backend.error(3, "专题不存在");
        }
        List<JSONObject> products = shopProducts(shopId);
        HomeOps.sort(products, "soldQuantity_desc");
        String title = shop.getString("name") + "专题";
        JSONObject info = HomeOps.bannerBean("special-" + shopId, title, "sb/" + shopId + ".png", "SHOP",
                HomeOps.query("shopId", shopId));
        info.put("description", shop.getString("description"));
        info.put("shareUrl", "http://" + Backend.PAGE_HOST + "/special/shop/" + shopId + ".html");
        JSONObject header = new JSONObject(true);
        header.put("style", 2);
        header.put("infoList", new String[]{title + " · " + shop.getString("description")});
        JSONObject group = HomeOps.productGroup(80, products);
        group.put("startInfo", header);
        group.put("startBanner", info);
        JSONArray beans = new JSONArray();
        for (JSONObject p : products) {
            beans.add(HomeOps.productBean(p));
        }
        JSONObject data = new JSONObject(true);
        data.put("specialInfo", info);
        data.put("productList", beans);
        JSONArray groups = new JSONArray();
        groups.add(group);
        data.put("groupList", groups);
        data.put("hasNext", false);
        return Backend.ok(data);
    }

    /**
     * get_fullcut_list {actId (the shop id of the full-cut activity), page} -> ShopFullCutActivityInfo
     * {data:{specialInfo (banner), productList, hasNext}}: the shop's products the activity covers.
     */
    static Object fullCutList(Backend.Request req) {
        String shopId = req.field("actId");
        JSONObject shop = Store.get().shop(shopId);
        JSONObject rule = shopCoupon(shopId);
        if (shop == null || rule == null) {
            return Backend.error(3, "活动已结束");
        }
        int page = Math.max(1, req.intField("page", 1));
        List<JSONObject> products = shopProducts(shopId);
        JSONObject data = new JSONObject(true);
        JSONObject banner = HomeOps.bannerBean("fullcut-" + shopId, "满" + rule.getString("threshold") + "减"
                + rule.getString("amount"), "sb/" + shopId + ".png", "", "");
        banner.put("description", shop.getString("name") + "：全店满" + rule.getString("threshold") + "元减"
                + rule.getString("amount") + "元");
        data.put("specialInfo", banner);
        JSONArray list = new JSONArray();
        for (JSONObject p : HomeOps.pageOf(products, page)) {
            // The row opens the product page and adds to the cart through the productId of its query.
            JSONObject bean = msProduct(p);
            bean.put("template", "CHUCHUITEM");
            bean.put("query", HomeOps.productQuery(p));
            list.add(bean);
        }
        data.put("productList", list);
        data.put("hasNext", page * PAGE_SIZE < products.size());
        return Backend.ok(data);
    }

    /**
     * get_buy_give_list {shopId, shopOrderPrice, shopName, discountType} -> StoreFullGiveBean
     * {data: BuyGiveActivity}: the shop's cheapest in-stock product is the gift once the order
     * reaches the shop coupon's threshold.
     */
    static Object buyGiveList(Backend.Request req) {
        String shopId = req.field("shopId");
        JSONObject rule = shopCoupon(shopId);
        if (Store.get().shop(shopId) == null || rule == null) {
            return Backend.error(3, "活动已结束");
        }
        double threshold = num(rule.getString("threshold"));
        double orderPrice = num(req.field("shopOrderPrice"));
        JSONArray gifts = new JSONArray();
        JSONObject cheapest = null;
        for (JSONObject p : shopProducts(shopId)) {
            if (HomeOps.stockOf(p) > 0 && (cheapest == null || num(p.getString("price")) < num(cheapest.getString("price")))) {
                cheapest = p;
            }
        }
        if (cheapest != null) {
            JSONArray skus = cheapest.getJSONArray("skus");
            for (int i = 0; i < skus.size(); i++) {
                if (skus.getJSONObject(i).getIntValue("stock") > 0) {
                    JSONObject gift = productModel(cheapest, skus.getJSONObject(i).getString("id"), 1, "0.00", shopId);
                    gift.put("isBuyGiveProduct", true);
                    gift.put("hook_status", orderPrice >= threshold ? 1 : 0);
                    gifts.add(gift);
                    break;
                }
            }
        }
        JSONObject block = new JSONObject(true);
        block.put("discount_value", threshold);
        block.put("discount_title", "满" + rule.getString("threshold") + "元送赠品");
        block.put("activity_product_list", gifts);
        JSONArray blocks = new JSONArray();
        blocks.add(block);
        JSONObject activity = new JSONObject(true);
        activity.put("activity_name", "满赠");
        activity.put("activity_version", rule.getString("id"));
        activity.put("title_exhibition", "满" + rule.getString("threshold") + "元送赠品");
        activity.put("title_choice", orderPrice >= threshold ? "已满足条件，请选择赠品" : "还差" + money(threshold - orderPrice) + "元可得赠品");
        activity.put("title_error", orderPrice >= threshold ? "" : "未满足满赠条件");
        activity.put("buy_give_list", blocks);
        activity.put("select_product_list", new JSONArray());
        return Backend.ok(activity);
    }

    /** add_product_to_usershop {product_id} (signed in) -> {status, info} read as a String. */
    static Object addProductToUserShop(Backend.Request req) {
        String owner = userOwner(req);
        if (owner == null) {
            return needLogin();
        }
        JSONObject p = Store.get().product(req.field("product_id"));
        if (p == null) {
            return Backend.error(3, "商品不存在");
        }
        Store store = Store.get();
        synchronized (store) {
            if (!store.userShop(owner).add(p.getString("id"))) {
                return Backend.error(3, "该商品已在你的小店中");
            }
        }
        JSONObject answer = Backend.ok();
        answer.put("info", "已加入我的小店");
        return answer;
    }
}
