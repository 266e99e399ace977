/*
 * Stands for the backend's background operations: system_sync with the
 * area-library download, the remote settings fetch, coupon_remain, check_colls_has_newp, the
 * followed-shop lists (get_shop_collection, shop_list, rm_shop_collection, add_shop_collection),
 * the statistics upload, and the image/download host that serves the catalogue's pictures as
 * small generated PNGs, the area library file, the update package and the brand pages it hands
 * out to share.
 */
package com.calravo.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Registers wx, api, stat and img operations with Backend and answers them from Store's catalogue
 * and per-owner state. The follow and unfollow operations change the owner's followed-shop set
 * while holding the Store's lock, then answer with one paged shop list. The img operation checks
 * these in order: an uploaded file, a generated PNG of one colour (taken from the path's hash)
 * with a darker frame, the area library text, a brand page, the realname result page, then a
 * one-entry zip for the upgrade path; anything else gets 404.
 */
public class BackgroundOps {

    static void register() {
        Backend.register("wx", "system_sync", BackgroundOps::systemSync);
        Backend.register("api", "settings/get", BackgroundOps::settings);
        Backend.register("wx", "coupon_remain", BackgroundOps::couponRemain);
        Backend.register("wx", "check_colls_has_newp", BackgroundOps::shopsHaveNewProducts);
        Backend.register("wx", "get_shop_collection", BackgroundOps::shopCollection);
        Backend.register("wx", "shop_list", BackgroundOps::shopList);
        Backend.register("wx", "rm_shop_collection", BackgroundOps::removeShopCollection);
        Backend.register("wx", "add_shop_collection", BackgroundOps::addShopCollection);
        Backend.register("stat", "upload", BackgroundOps::statUpload);
        Backend.register("img", "get", BackgroundOps::file);
    }

    // ---- system sync and settings ----

    static String areaLibraryUrl() {
        return Store.image("area/location-" + areas().getIntValue("version") + ".txt");
    }

    static JSONObject areas() {
        return Store.get().catalogue().getJSONObject("areas");
    }

    /** The area library file: {"list":[{id,name,node:[{id,name,node:[{id,name}]}]}]} (LocationFileReader). */
    static byte[] areaLibraryBytes() {
        JSONObject file = new JSONObject(true);
        file.put("list", areas().getJSONArray("list"));
        return file.toJSONString().getBytes(StandardCharsets.UTF_8);
    }

    /** wx system_sync -> SystemSyncResponse {status:0,data:{address_lib:{version,update_url,md5,only_wifi},complain_uri,pay_activity}}. */
    static Object systemSync(Backend.Request req) {
        JSONObject catalogue = Store.get().catalogue();
        JSONObject lib = new JSONObject(true);
        lib.put("version", areas().getIntValue("version"));
        lib.put("update_url", areaLibraryUrl());
        lib.put("md5", Store.md5(areaLibraryBytes()));
        lib.put("only_wifi", false);
        JSONObject pay = new JSONObject(true);
        JSONObject payActivity = catalogue.getJSONObject("payActivity");
        pay.put("pay_type", payActivity.getString("payType"));
        pay.put("act_title", payActivity.getString("title"));
        pay.put("act_desc", payActivity.getString("desc"));
        JSONObject data = new JSONObject(true);
        data.put("address_lib", lib);
        data.put("complain_uri", catalogue.getString("complainUrl"));
        data.put("pay_activity", pay);
        return Backend.ok(data);
    }

    /**
     * api settings/get {version} (NetUpload "action_request_settings") -> SettingsResponse
     * {code:0,data:{...app Settings fields}}; no data when the client's version is current.
     * Backup "IPs" are the host names themselves, so a retry keeps going through the proxy.
     */
    static Object settings(Backend.Request req) {
        JSONObject catalogue = Store.get().catalogue();
        if (String.valueOf(catalogue.getIntValue("version")).equals(req.param("version"))) {
            // the client holds this version already: no data, it keeps its own
            return Backend.ok();
        }
        JSONObject s = new JSONObject(true);
        s.put("version", catalogue.getIntValue("version"));
        s.put("jsCode", "");
        s.put("jsDomain", new JSONArray());
        s.put("showLogin", 1);
        s.put("showChuchuOrder", 1);
        s.put("showChuchuShopCart", 1);
        s.put("showAddress", 1);
        s.put("showAppList", all("apps").isEmpty() ? 0 : 1);
        s.put("showApp", 1);
        s.put("showCoupon", 1);
        s.put("allowAnonymousBuy", 1);
        s.put("taobaoOrderUrl", "http://" + Backend.PAGE_HOST + "/taobao/orders.html");
        s.put("taobaoShopCartUrl", "http://" + Backend.PAGE_HOST + "/taobao/cart.html");
        s.put("taobaoFavUrl", "http://" + Backend.PAGE_HOST + "/taobao/favorites.html");
        s.put("searchMode", 0);
        s.put("searchUrl", "");
        JSONObject statis = new JSONObject(true);
        statis.put("nativeLog", 1);
        statis.put("umengStat", 0);
        statis.put("upload", 1);
        statis.put("url", "http://" + Backend.STAT_HOST + "/stat_dev-v1.php");
        statis.put("mobileTimeInterval", 300);
        statis.put("wifiTimeInterval", 60);
        statis.put("effectiveTime", 500);
        statis.put("packageLength", 20);
        s.put("statis", statis);
        s.put("ipList", new JSONArray(Arrays.<Object>asList(Backend.API_HOST)));
        s.put("chuchuIpList", new JSONArray(Arrays.<Object>asList(Backend.WX_HOST)));
        s.put("backupIpTtl", "60");
        s.put("httpDnsServerUrl", "");
        s.put("httpDomainNameList", new JSONArray());
        s.put("optimizePicture", 0);
        s.put("categoryUseIndex", 0);
        s.put("uploadErrorLog", 0);
        s.put("uploadErrorLogUrl", "");
        s.put("majorVersionUpdate", 0);
        s.put("customerSupportType", 0);
        s.put("showEventNotice", 1);
        s.put("strategyId", "1");
        s.put("complainUrl", catalogue.getString("complainUrl"));
        s.put("commissionUrl", "http://" + Backend.PAGE_HOST + "/commission.html");
        s.put("bonusPointUrl", "http://" + Backend.PAGE_HOST + "/points.html");
        s.put("chuchuUrl", "http://" + Backend.WX_HOST + "/");
        s.put("showBrandSort", 0);
        s.put("poorRateGuide", false);
        s.put("useLatiaoBrandList", false);
        s.put("useFashion", true);
        return Backend.ok(s);
    }

    // ---- coupons and shop news ----

    /**
     * wx coupon_remain {type} -> CouponRemainResponse {status:0,data:{remain,expire_coupon_id}}:
     * remain = the owner holds unused coupons; expire_coupon_id = a JSON array of those that
     * end within a day.
     */
    static Object couponRemain(Backend.Request req) {
        String owner = Store.get().owner(req);
        long now = Backend.nowSeconds();
        JSONArray expiring = new JSONArray();
        boolean remain = false;
        synchronized (Store.get()) {
            for (JSONObject coupon : Store.get().coupons(owner)) {
                long end = coupon.getLongValue("end_time");
                if (coupon.getBooleanValue("used") || end <= now) {
                    continue;
                }
                remain = true;
                if (end - now <= 86400L) {
                    expiring.add(coupon.getString("id"));
                }
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("remain", remain);
        data.put("expire_coupon_id", expiring.toJSONString());
        return Backend.ok(data);
    }

    /** The time a shop last got new products: ten o'clock of the day of its newest product. */
    static long lastNewProductTime(String shopId) {
        int newest = Integer.MAX_VALUE;
        for (JSONObject p : all("products")) {
            if (shopId.equals(p.getString("shopId"))) {
                newest = Math.min(newest, p.getIntValue("newDays"));
            }
        }
        if (newest == Integer.MAX_VALUE) {
            return 0;
        }
        return HomeOps.saleDayStart() - newest * 86400L;
    }

    /** The shop ids of a request's "list" (strings or objects with shop_id). */
    static List<String> shopIds(Backend.Request req) {
        List<String> ids = new ArrayList<String>();
        Object list = req.json.get("list");
        if (list instanceof JSONArray) {
            for (Object item : (JSONArray) list) {
                if (item instanceof JSONObject) {
                    JSONObject object = (JSONObject) item;
                    String id = object.getString("shop_id");
                    ids.add(id != null ? id : object.getString("shopId"));
                } else if (item != null) {
                    ids.add(String.valueOf(item));
                }
            }
        }
        return ids;
    }

    /** wx check_colls_has_newp {list} -> ShopFavUpdateResponse {status:0,data:{last_update_time}}. */
    static Object shopsHaveNewProducts(Backend.Request req) {
        LinkedHashSet<String> ids = new LinkedHashSet<String>(shopIds(req));
        synchronized (Store.get()) {
            ids.addAll(Store.get().shopFollows(Store.get().owner(req)));
        }
        long last = 0;
        for (String id : ids) {
            last = Math.max(last, lastNewProductTime(id));
        }
        JSONObject data = new JSONObject(true);
        data.put("last_update_time", (int) last);
        return Backend.ok(data);
    }

    // ---- followed shops (ShopList {status:0,info,data:{page,total_page,list:[ShopInfo],added}}) ----

    static JSONObject shopListAnswer(List<String> shopIds, int page, List<String> added, String owner) {
        LinkedHashSet<String> follows = Store.get().shopFollows(owner);
        List<JSONObject> infos = new ArrayList<JSONObject>();
        for (String id : shopIds) {
            JSONObject shop = Store.get().shop(id);
            if (shop != null) {
                boolean fav;
                synchronized (Store.get()) {
                    fav = follows.contains(id);
                }
                infos.add(HomeOps.shopInfo(shop, fav));
            }
        }
        int totalPage = Math.max(1, (infos.size() + HomeOps.PAGE_SIZE - 1) / HomeOps.PAGE_SIZE);
        JSONObject data = new JSONObject(true);
        data.put("page", page);
        data.put("total_page", totalPage);
        data.put("list", HomeOps.pageOf(infos, page));
        data.put("added", added == null ? new JSONArray() : added);
        return Backend.ok(data);
    }

    static List<String> followsOf(String owner) {
        synchronized (Store.get()) {
            List<String> ids = new ArrayList<String>(Store.get().shopFollows(owner));
            java.util.Collections.reverse(ids);
            return ids;
        }
    }

    /** wx get_shop_collection {page}: the signed-in user's followed shops, newest first. */
    static Object shopCollection(Backend.Request req) {
        if (Store.get().user(req) == null) {
            return Backend.error(-1, "请先登录");
        }
        String owner = Store.get().owner(req);
        return shopListAnswer(followsOf(owner), HomeOps.page(req), null, owner);
    }

    /** wx shop_list {list}: the shops a guest follows locally. */
    static Object shopList(Backend.Request req) {
        return shopListAnswer(shopIds(req), 1, null, Store.get().owner(req));
    }

    /**
     * The answer of a follow or unfollow: ShopList (favourites, login upload) reads data.list and
     * data.added; ShopModular (store and product pages) reads status, info and data.shop.
     */
    static JSONObject followAnswer(Backend.Request req, String owner, List<String> added, String info) {
        JSONObject answer = shopListAnswer(followsOf(owner), 1, added, owner);
        List<String> ids = shopIds(req);
        JSONObject shop = ids.isEmpty() ? null : Store.get().shop(ids.get(0));
        if (shop != null) {
            boolean fav;
            synchronized (Store.get()) {
                fav = Store.get().shopFollows(owner).contains(shop.getString("id"));
            }
            answer.getJSONObject("data").put("shop", HomeOps.shopInfo(shop, fav));
        }
        answer.put("info", info);
        answer.put("msg", info);
        return answer;
    }

    /** wx rm_shop_collection {list}: unfollows (info 删除成功, as StoreFavoriteCallback tests); lists the shops still followed. */
    static Object removeShopCollection(Backend.Request req) {
        String owner = Store.get().owner(req);
        List<String> ids = shopIds(req);
        synchronized (Store.get()) {
            Store.get().shopFollows(owner).removeAll(ids);
        }
        return followAnswer(req, owner, null, "删除成功");
    }

    /** wx add_shop_collection {list}: follows; data.added names the shops newly followed. */
    static Object addShopCollection(Backend.Request req) {
        String owner = Store.get().owner(req);
        List<String> added = new ArrayList<String>();
        synchronized (Store.get()) {
            LinkedHashSet<String> follows = Store.get().shopFollows(owner);
            for (String id : shopIds(req)) {
                if (Store.get().shop(id) != null && follows.add(id)) {
                    added.add(id);
                }
            }
        }
        if (shopIds(req).isEmpty()) {
            return Backend.error(1, "缺少店铺");
        }
        return followAnswer(req, owner, added, "关注成功");
    }

    // ---- statistics ----

    /**
     * The statistics upload on the reporting host: NetUpload posts data=<SessionPackage JSON
     * {session, events:[..]}> (one line kept per event), a template jump posts source=<..> to its
     * statUrl. Answer {code:200,msg:"ok"} (CalravoStat reads code 200 as sent).
     */
    static Object statUpload(Backend.Request req) {
        List<String> lines = new ArrayList<String>();
        String data = req.param("data");
        if (data != null) {
            Object parsed = null;
            try {
                parsed = com.alibaba.fastjson.JSON.parse(data);
            } catch (Exception e) {
                // kept as one line below
            }
            JSONArray events = parsed instanceof JSONObject ? ((JSONObject) parsed).getJSONArray("events") : null;
            if (events != null) {
                for (Object event : events) {
                    lines.add(String.valueOf(event));
                }
            } else {
                lines.add(data);
            }
        } else {
            lines.add(req.path + (req.param("source") == null ? "" : " source=" + req.param("source")));
        }
        Store.get().addStatLines(lines);
        Backend.log("statistics: " + lines.size() + " record(s) received on " + req.path);
        JSONObject answer = new JSONObject(true);
        answer.put("code", 200);
        answer.put("msg", "ok");
        answer.put("count", lines.size());
        return answer;
    }

    // ---- image and download host ----

    /** GET on an image host: *.png a generated picture, the area library, the update package. */
    static Object file(Backend.Request req) throws IOException {
        String path = req.path.startsWith("/") ? req.path.substring(1) : req.path;
        byte[] uploaded = Store.get().upload(path);
        if (uploaded != null) {
            return new Backend.Reply(200, "image/jpeg", uploaded);
        }
        if (path.endsWith(".png") || path.endsWith(".jpg") || path.endsWith(".gif") || path.endsWith(".webp")) {
            int[] size = imageSize(path);
            return new Backend.Reply(200, "image/png", png(size[0], size[1], colourOf(req.host + "/" + path)));
        }
        if (path.equals("area/location-" + areas().getIntValue("version") + ".txt")) {
            return new Backend.Reply(200, "text/plain; charset=utf-8", areaLibraryBytes());
        }
        if (path.startsWith("share/brand/") && path.endsWith(".html")) {
            return brandPage(path.substring("share/brand/".length(), path.length() - ".html".length()));
        }
        if (path.equals("realname/result.html")) {
            // set_realname's result page: confirms, then goes back to the list (REALNAMEAUTHLIST), which refetches.
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>实名认证</title></head><body>"
                    + "<p>认证成功</p><a href=\"javascript:CcjJSBridgeInstance.callTemplate('REALNAMEAUTHLIST','{&quot;status&quot;:0}')\">返回</a></body></html>";
            return new Backend.Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
        JSONObject upgrade = Store.get().catalogue().getJSONObject("upgrade");
        if (path.equals(upgrade.getString("apk"))) {
            return new Backend.Reply(200, "application/vnd.android.package-archive", apkBytes(upgrade.getString("versionName")));
        }
        return new Backend.Reply(404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
    }

    /** A brand sale's shared page: its name, slogan and goods with prices. */
    static Backend.Reply brandPage(String brandId) {
        JSONObject brand = Store.get().brand(brandId);
        if (brand == null) {
            return new Backend.Reply(404, "text/plain", ("no brand " + brandId).getBytes(StandardCharsets.UTF_8));
        }
        StringBuilder html = new StringBuilder();
        html.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>").append(escape(brand.getString("name")))
                .append("</title></head><body><h1>").append(escape(brand.getString("name"))).append(" ")
                .append(escape(brand.getString("discount"))).append("</h1><p>").append(escape(brand.getString("slogan")))
                .append("</p><ul>");
        for (JSONObject p : HomeOps.productsOfBrand(brandId)) {
            html.append("<li><img src=\"").append(Store.image(p.getString("img"))).append("\" width=\"100\">")
                    .append(escape(p.getString("title"))).append(" ¥").append(p.getString("price")).append("</li>");
        }
        html.append("</ul></body></html>");
        return new Backend.Reply(200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** Picture sizes by kind: ad/ splash 360x640, bb/ bn/ sb/ banners 375x150, others 200x200. */
    static int[] imageSize(String path) {
        if (path.startsWith("ad/")) {
            return new int[]{360, 640};
        }
        if (path.startsWith("bb/") || path.startsWith("bn/") || path.startsWith("sb/")) {
            return new int[]{375, 150};
        }
        return new int[]{200, 200};
    }

    /** A light colour derived from the name, so each picture is told apart. */
    static int colourOf(String name) {
        int hash = name.hashCode();
        int r = 150 + (hash & 0x5f);
        int g = 150 + ((hash >> 8) & 0x5f);
        int b = 150 + ((hash >> 16) & 0x5f);
        return (r << 16) | (g << 8) | b;
    }

    /** A w x h RGB PNG: the colour with a darker frame. */
    static byte[] png(int width, int height, int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        int border = Math.max(2, Math.min(width, height) / 20);
        for (int y = 0; y < height; y++) {
            raw.write(0);
            for (int x = 0; x < width; x++) {
                boolean edge = x < border || y < border || x >= width - border || y >= height - border;
                int c = edge ? ((rgb >> 1) & 0x7f7f7f) : rgb;
                raw.write((c >> 16) & 0xff);
                raw.write((c >> 8) & 0xff);
                raw.write(c & 0xff);
            }
        }
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        DeflaterOutputStream deflater = new DeflaterOutputStream(compressed);
        deflater.write(raw.toByteArray());
        deflater.close();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        writeInt(header, width);
        writeInt(header, height);
        header.write(8);
        header.write(2);
        header.write(0);
        header.write(0);
        header.write(0);
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", compressed.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        writeInt(out, data.length);
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.write(typeBytes);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write((value >>> 24) & 0xff);
        out.write((value >>> 16) & 0xff);
        out.write((value >>> 8) & 0xff);
        out.write(value & 0xff);
    }

    /** The update package: a zip holding a note of its version (no installable app is here). */
    static byte[] apkBytes(String version) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(out);
            ZipEntry entry = new ZipEntry("version.txt");
            entry.setTime(0);
            zip.putNextEntry(entry);
            zip.write(("version " + version + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.close();
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static List<JSONObject> all(String name) {
        return HomeOps.all(name);
    }
}
