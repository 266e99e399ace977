/*
 * A hand-run check of the replacement backend (no JUnit): starts it on a free loopback port,
 * sets the JVM proxy to it and sends requests encoded as the app encodes them (ApiParams form,
 * MicroShopApi data= JSON, an image GET) to the app's own host names; prints each answer and
 * exits non-zero when one is not as expected.
 *   java -cp <classes>:<fastjson.jar> com.calravo.backend.SelfCheck
 */
package com.calravo.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class SelfCheck {

    private static int failures;

    public static void main(String[] args) throws Exception {
        Backend backend = Backend.startAsProxy();
        try {
            String client = "{\"deviceId\":\"selfcheck\",\"version\":\"1.0\",\"platform\":\"android\"}";
            JSONObject home = api(client, "{\"module\":\"latiao\",\"function\":\"index\",\"group\":\"1\",\"page\":\"1\"}", "");
            check("latiao/index has 3 groups", home.getJSONObject("data").getJSONArray("groupList").size() == 3);
            JSONObject today = api(client, "{\"module\":\"brand\",\"function\":\"list\",\"category\":\"today\"}", "&page=1");
            check("brand/list today lists brands", today.getJSONObject("data").getJSONArray("brandList").size() > 0);
            JSONObject brand = api(client, HomeOps.brandQuery("2"), "&sort=price_asc&page=1");
            check("brand/list picked has brandInfo", "森系小铺".equals(brand.getJSONObject("data").getJSONObject("brandInfo").getString("title")));
            JSONObject search = post("http://search.shop.example/agent/query?",
                    form(client, HomeOps.keywordQuery("连衣裙")) + "&sort=favcount_desc&page=1");
            check("search host finds a dress", search.getJSONObject("data").getJSONArray("groupList").size() == 1);
            JSONObject add = api(client, "{\"module\":\"favorite\",\"function\":\"add\"}", "&type=chuchu&chuchuIdList=" + enc("[\"3\"]"));
            check("favorite/add ok", add.getIntValue("code") == 0);
            JSONObject favs = api(client, "{\"module\":\"favorite\",\"function\":\"list\"}", "&type=all&page=1&detail=1");
            check("favorite/list holds product 3", favs.getJSONObject("data").getJSONArray("chuchuList").getJSONObject(0).getString("id").equals("3"));
            JSONObject sync = post("http://wx.shop.example", "data=" + enc("{\"method\":\"system_sync\",\"deviceId\":\"selfcheck\"}"));
            String libUrl = sync.getJSONObject("data").getJSONObject("address_lib").getString("update_url");
            check("system_sync names the area library", libUrl.startsWith("http://img.shop.example/"));
            byte[] lib = get(libUrl);
            check("area library md5 matches", Store.md5(lib).equals(sync.getJSONObject("data").getJSONObject("address_lib").getString("md5")));
            JSONObject follow = post("http://wx.shop.example", "data=" + enc("{\"method\":\"add_shop_collection\",\"deviceId\":\"selfcheck\",\"list\":[\"2\"]}"));
            check("add_shop_collection adds shop 2", follow.getJSONObject("data").getJSONArray("added").contains("2"));
            JSONObject news = post("http://wx.shop.example", "data=" + enc("{\"method\":\"check_colls_has_newp\",\"deviceId\":\"selfcheck\",\"list\":[]}"));
            check("check_colls_has_newp has a time", news.getJSONObject("data").getIntValue("last_update_time") > 0);
            byte[] png = get("http://img.shop.example/p/1.png");
            check("image host answers a PNG", png.length > 8 && png[1] == 'P' && png[2] == 'N' && png[3] == 'G');
        } finally {
            backend.stop();
        }
        System.out.println(failures == 0 ? "SELF CHECK OK" : "SELF CHECK FAILED: " + failures);
        System.exit(failures == 0 ? 0 : 1);
    }

    static JSONObject api(String client, String query, String extra) throws Exception {
        return post("http://api.shop.example/api/?v=2.0", form(client, query) + extra);
    }

    static String form(String client, String query) throws Exception {
        return "client=" + enc(client) + "&query=" + enc(query) + "&timestamp=1&strategy=1&sign=X";
    }

    static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }

    static JSONObject post(String url, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        OutputStream out = connection.getOutputStream();
        out.write(body.getBytes(StandardCharsets.UTF_8));
        out.close();
        InputStream in = connection.getInputStream();
        String text = new String(Backend.readAll(in), StandardCharsets.UTF_8);
        in.close();
        System.out.println("  " + url + " -> " + (text.length() > 300 ? text.substring(0, 300) + "..." : text));
        return JSON.parseObject(text);
    }

    static byte[] get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        InputStream in = connection.getInputStream();
        byte[] bytes = Backend.readAll(in);
        in.close();
        System.out.println("  GET " + url + " -> " + bytes.length + " bytes");
        return bytes;
    }

    static void check(String what, boolean ok) {
        System.out.println((ok ? "ok   " : "FAIL ") + what);
        if (!ok) {
            failures++;
        }
    }
}
