/*
 * Stands for the backend's customer-service chat operations: get_im_auth issues the
 * signed-in user's chat account (name and password for the chat SDK), get_im_info names the
 * customer service behind each chat account (a shop's, by the catalogue's imId, else the mall's).
 */
package com.calravo.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.UUID;

public class ChatOps {

    static void register() {
        Backend.register("wx", "get_im_auth", ChatOps::imAuth);
        Backend.register("wx", "get_im_info", ChatOps::imInfo);
    }

    /** {type, reset_im}: the user's chat account, made on first ask; reset_im 1 gives it a new password. */
    static Object imAuth(Backend.Request request) {
        Store store = Store.get();
        Store.Account account = store.user(request);
        if (account == null) {
            return Backend.error(4, "请先登录");
        }
        Map<String, JSONObject> users = store.chatUsers();
        synchronized (store) {
            String name = "u" + account.userId;
            JSONObject user = users.get(name);
            if (user == null || request.intField("reset_im", 0) == 1) {
                user = new JSONObject(true);
                user.put("name", name);
                user.put("pwd", UUID.randomUUID().toString().substring(0, 8));
                user.put("userId", account.userId);
                users.put(name, user);
            }
            JSONObject data = new JSONObject(true);
            data.put("code", 0);
            data.put("name", user.getString("name"));
            data.put("pwd", user.getString("pwd"));
            return Backend.ok(data);
        }
    }

    /** {type, list}: one customer-service entry for each chat account asked for, in order. */
    static Object imInfo(Backend.Request request) {
        Store store = Store.get();
        JSONArray names = request.json.getJSONArray("list");
        JSONArray data = new JSONArray();
        if (names != null) {
            for (Object name : names) {
                data.add(serviceOf(store, String.valueOf(name)));
            }
        }
        return Backend.ok(data);
    }

    static JSONObject serviceOf(Store store, String imId) {
        JSONObject info = new JSONObject(true);
        info.put("im_id", imId);
        for (Object item : store.list("shops")) {
            JSONObject shop = (JSONObject) item;
            if (imId.equals(shop.getString("imId"))) {
                info.put("cn_name", shop.getString("name"));
                info.put("shop_id", shop.getString("id"));
                info.put("shop_header", Store.image(shop.getString("logo")));
                return info;
            }
        }
        info.put("cn_name", "官方客服");
        info.put("shop_id", "");
        info.put("shop_header", "");
        return info;
    }
}
