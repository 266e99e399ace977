/*
 * Stands for the backend's account operations: registration with an SMS code,
 * log in by phone and password, password reset and change, profile edits, avatar upload, linked
 * third-party accounts, sessions, and the personal centre's order summary. Accounts live in the
 * Store: a phone registers with a password, login checks it, a token names its user. SMS and
 * picture codes are printed in the log, as no gateway is here.
 */
package com.calravo.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Base64;
import java.util.UUID;

public class AccountOps {

    /** Failed logins of a phone after which a picture code is asked for. */
    static final int FAILURES_BEFORE_CODE = 3;

    static void register() {
        Backend.register("wx", "request_verify_code", AccountOps::pictureCode);
        Backend.register("wx", "send_sms_code_for_reg", AccountOps::sendSmsCode);
        Backend.register("wx", "send_sms_code", AccountOps::sendSmsCode);
        Backend.register("wx", "verify_sms_code", AccountOps::verifySmsCode);
        Backend.register("wx", "reg_user_by_phone", AccountOps::registerByPhone);
        Backend.register("wx", "login_by_phone", AccountOps::loginByPhone);
        Backend.register("wx", "reset_password", AccountOps::resetPassword);
        Backend.register("wx", "exam_rand_pwd", AccountOps::randomPassword);
        Backend.register("wx", "change_phone_password", AccountOps::changePassword);
        Backend.register("wx", "edit_info", AccountOps::editInfo);
        Backend.register("wx", "img_upload", AccountOps::imageUpload);
        Backend.register("wx", "check_got_profile_points", AccountOps::profilePoints);
        Backend.register("wx", "getbind_status", AccountOps::bindStatus);
        Backend.register("wx", "bind_phone", AccountOps::bindPhone);
        Backend.register("wx", "unbind_phone", AccountOps::unbind);
        Backend.register("wx", "get_openid", AccountOps::openIds);
        Backend.register("wx", "reg_user_by_3rd", AccountOps::registerByThirdParty);
        Backend.register("wx", "logout", AccountOps::logout);
        Backend.register("wx", "renew_token", AccountOps::renewToken);
        Backend.register("wx", "token_status", AccountOps::tokenStatus);
        Backend.register("wx", "get_user_info_by_token", AccountOps::userByToken);
        Backend.register("wx", "order_summary", AccountOps::orderSummary);
    }

    // ---- codes ----

    /** A new picture code: its picture URL names the series the code belongs to. */
    static Object pictureCode(Backend.Request req) {
        String series = "c" + UUID.randomUUID().toString().substring(0, 8);
        Store.get().issueCode(series, "picture");
        JSONObject data = new JSONObject(true);
        data.put("verify_code_img_url", Store.image("captcha/" + series + ".png"));
        return Backend.ok(data);
    }

    /** {phone_number|phone, image_verify, series_number}: checks the picture code, then sends an SMS code. */
    static Object sendSmsCode(Backend.Request req) {
        String phone = phoneOf(req);
        if (Backend.isEmpty(phone) || phone.length() != 11) {
            return Backend.error(1, "请输入正确的手机号");
        }
        // The app names the series by the picture's file name (ImageVerifyHelper.getImageName).
        String series = Backend.str(req.field("series_number")).replaceFirst("\\.png$", "");
        Store store = Store.get();
        if (!Backend.isEmpty(series) && !store.checkCode(series, "picture", req.field("image_verify"))) {
            return Backend.error(2, "图片验证码错误");
        }
        if ("send_sms_code_for_reg".equals(req.op) && "1".equals(req.field("verify_status"))) {
            // A registration code (verify_status 1; 0 is a reset): a phone whose account has a chosen password logs in instead.
            Store.Account account = store.accountByPhone(phone);
            if (account != null && !account.randomPassword) {
                return Backend.error(2, "该手机号已注册，请直接登录");
            }
            store.smsCodes.put(phone + "|reg", "1");
        }
        store.issueCode(phone, "sms");
        return Backend.ok();
    }

    /** {phone_number, sms_code}: whether the code is the last one sent to the phone. */
    static Object verifySmsCode(Backend.Request req) {
        if (!Store.get().checkCode(phoneOf(req), "sms", req.field("sms_code"))) {
            return Backend.error(1, "验证码错误");
        }
        return Backend.ok();
    }

    // ---- register, log in, passwords ----

    /** {phone_number, sms_code, password, user_info}: a new account, logged in. */
    static Object registerByPhone(Backend.Request req) {
        Store store = Store.get();
        String phone = phoneOf(req);
        synchronized (store) {
            if (store.accountByPhone(phone) != null) {
                return Backend.error(2, "帐户已存在");
            }
            if (!useSmsCode(store, phone, req.field("sms_code"))) {
                return Backend.error(1, "验证码错误");
            }
            Store.Account account = store.register(phone, req.field("password"));
            JSONObject userInfo = req.json.getJSONObject("user_info");
            if (userInfo != null) {
                account.sex = parseInt(userInfo.getString("gender"), account.sex);
                account.occupation = parseInt(userInfo.getString("occupation"), account.occupation);
            }
            JSONObject data = loginData(store, account, store.openSession(account));
            data.put("reg_user_url", "");
            return Backend.ok(data);
        }
    }

    /** {phone_number, password, verify_code}: 0 logged in, 5 wrong, 6 wrong and a picture code is now needed. */
    static Object loginByPhone(Backend.Request req) {
        Store store = Store.get();
        String phone = phoneOf(req);
        synchronized (store) {
            Store.Account account = store.accountByPhone(phone);
            String failuresKey = "failures:" + phone;
            int failures = parseInt(store.smsCodes.get(failuresKey), 0);
            if (failures >= FAILURES_BEFORE_CODE && !store.checkCode(phone, "login-picture", req.field("verify_code"))) {
                return needPictureCode(store, phone, 6, "请输入图片验证码");
            }
            String token = store.login(phone, req.field("password"));
            if (account == null || token == null) {
                store.smsCodes.put(failuresKey, String.valueOf(failures + 1));
                if (failures + 1 >= FAILURES_BEFORE_CODE) {
                    return needPictureCode(store, phone, 6, "帐号或者密码错误");
                }
                return Backend.error(5, "帐号或者密码错误");
            }
            store.smsCodes.remove(failuresKey);
            return Backend.ok(loginData(store, account, token));
        }
    }

    private static Object needPictureCode(Store store, String phone, int status, String info) {
        store.issueCode(phone, "login-picture");
        JSONObject answer = Backend.error(status, info);
        JSONObject data = new JSONObject(true);
        data.put("verify_code_img_url", Store.image("captcha/" + phone + ".png"));
        answer.put("data", data);
        return answer;
    }

    /** {phone_number, sms_code, password}: a new password for a registered phone (or a new account, see below), logged in. */
    static Object resetPassword(Backend.Request req) {
        Store store = Store.get();
        String phone = phoneOf(req);
        synchronized (store) {
            Store.Account account = store.accountByPhone(phone);
            // A new phone verified by a registration code (a guest after a purchase) gets its account here.
            boolean newByCode = account == null && store.smsCodes.containsKey(phone + "|reg");
            if (account == null && !newByCode) {
                return Backend.error(6, "帐号不存在");
            }
            if (!useSmsCode(store, phone, req.field("sms_code"))) {
                return Backend.error(1, "验证码错误");
            }
            if (newByCode) {
                account = store.register(phone, req.field("password"));
            }
            account.password = req.field("password");
            account.randomPassword = false;
            return Backend.ok(loginData(store, account, store.openSession(account)));
        }
    }

    /** {token}: result 1 while the account still has a password the user never chose. */
    static Object randomPassword(Backend.Request req) {
        Store.Account account = Store.get().user(req);
        if (account == null) {
            return Backend.error(-2, "请重新登录");
        }
        JSONObject data = new JSONObject(true);
        data.put("result", account.randomPassword ? 1 : 0);
        return Backend.ok(data);
    }

    /** {token, old_password, new_password}: 3 when the old password is wrong. */
    static Object changePassword(Backend.Request req) {
        Store store = Store.get();
        synchronized (store) {
            Store.Account account = store.user(req);
            if (account == null) {
                return Backend.error(-2, "请重新登录");
            }
            if (account.password == null || !account.password.equals(req.field("old_password"))) {
                return Backend.error(3, "原密码不正确");
            }
            account.password = req.field("new_password");
            store.logout(req.token());
            JSONObject data = new JSONObject(true);
            data.put("token", store.openSession(account));
            data.put("userId", account.userId);
            return Backend.ok(data);
        }
    }

    // ---- profile ----

    /** {token, user_info{nick_name, gender, occupation, head_image_url}}: the profile as it now is. */
    static Object editInfo(Backend.Request req) {
        Store store = Store.get();
        synchronized (store) {
            Store.Account account = store.user(req);
            if (account == null) {
                return Backend.error(-2, "请重新登录");
            }
            JSONObject userInfo = req.json.getJSONObject("user_info");
            if (userInfo == null) {
                String nick = req.field("nick_name");
                userInfo = new JSONObject();
                if (nick != null) {
                    userInfo.put("nick_name", nick);
                }
            }
            JSONObject data = loginData(store, account, req.token());
            if (userInfo.containsKey("nick_name") && !Backend.isEmpty(userInfo.getString("nick_name"))) {
                account.nickname = userInfo.getString("nick_name");
            }
            account.sex = parseInt(userInfo.getString("gender"), account.sex);
            account.occupation = parseInt(userInfo.getString("occupation"), account.occupation);
            String avatar = userInfo.getString("head_image_url");
            if (!Backend.isEmpty(avatar) && !avatar.equals(account.avatar)) {
                account.avatar = avatar;
                if (!account.avatarPointsGiven) {
                    account.avatarPointsGiven = true;
                    account.points += 20;
                    JSONObject points = new JSONObject(true);
                    points.put("title", "上传头像获得20积分");
                    points.put("sub_title", "当前积分" + account.points);
                    points.put("point_center", "http://promo.example/points/index.html");
                    points.put("point_shop_url", "http://promo.example/points/shop.html");
                    data.put("points_data", points);
                }
            }
            data.put("user_info", userInfo(account));
            return Backend.ok(data);
        }
    }

    /** {token, img_data (url-encoded base64)}: keeps the picture, answers its URL. */
    static Object imageUpload(Backend.Request req) {
        String encoded = req.field("img_data");
        if (Backend.isEmpty(encoded)) {
            return Backend.error(1, "图片为空");
        }
        byte[] bytes;
        try {
            // Sent url-encoded inside the data= JSON; a body that was form-decoded once already holds plain base64.
            bytes = Base64.getMimeDecoder().decode(encoded.indexOf('%') >= 0 ? Backend.urlDecode(encoded) : encoded);
        } catch (IllegalArgumentException e) {
            return Backend.error(1, "图片格式错误");
        }
        JSONObject data = new JSONObject(true);
        data.put("img_url", Store.get().addUpload(bytes));
        return Backend.ok(data);
    }

    /** {token}: what a first avatar upload still earns. */
    static Object profilePoints(Backend.Request req) {
        Store.Account account = Store.get().user(req);
        if (account == null) {
            return Backend.error(1, "请先登录");
        }
        JSONObject data = new JSONObject(true);
        data.put("desc", account.avatarPointsGiven ? "" : "上传头像可获得20积分");
        return Backend.ok(data);
    }

    // ---- linked accounts ----

    /** {token}: the sign-in types bound to the account; -1 when it has no phone yet. */
    static Object bindStatus(Backend.Request req) {
        Store.Account account = Store.get().user(req);
        if (account == null) {
            return Backend.error(-2, "请重新登录");
        }
        if (account.phone == null || account.phone.startsWith("3rd:")) {
            return Backend.error(-1, "请先绑定手机");
        }
        JSONArray types = new JSONArray();
        types.add("PHONE");
        types.addAll(account.binds.keySet());
        JSONObject data = new JSONObject(true);
        data.put("bind_status", types);
        return Backend.ok(data);
    }

    /**
     * {token, bind_type, login_type, phone, code, open_id}: binds a phone to a third-party account
     * (bind_type PHONE), or a third-party sign-in to the phone account.
     */
    static Object bindPhone(Backend.Request req) {
        Store store = Store.get();
        synchronized (store) {
            Store.Account account = store.user(req);
            if (account == null) {
                return Backend.error(-2, "请重新登录");
            }
            String bindType = req.field("bind_type");
            if ("PHONE".equals(bindType)) {
                String phone = req.field("phone");
                if (!useSmsCode(store, phone, req.field("code"))) {
                    return Backend.error(1, "验证码错误");
                }
                Store.Account owner = store.accountByPhone(phone);
                if (owner != null && owner != account) {
                    owner.binds.putAll(account.binds);
                    account = owner;
                } else {
                    store.accounts.remove(account.phone);
                    account.phone = phone;
                    store.accounts.put(phone, account);
                }
            } else {
                String openId = req.field("open_id");
                account.binds.put(bindType, Backend.isEmpty(openId) ? UUID.randomUUID().toString() : openId);
            }
            return Backend.ok(loginData(store, account, store.openSession(account)));
        }
    }

    /** {token, unbind_type}: drops a third-party sign-in. */
    static Object unbind(Backend.Request req) {
        Store store = Store.get();
        synchronized (store) {
            Store.Account account = store.user(req);
            if (account == null) {
                return Backend.error(-2, "请重新登录");
            }
            String type = req.field("unbind_type");
            if (type == null || account.binds.remove(type) == null) {
                return Backend.error(1, "未绑定");
            }
            return Backend.ok();
        }
    }

    /** {token}: the account's third-party sign-ins with their open ids. */
    static Object openIds(Backend.Request req) {
        Store.Account account = Store.get().user(req);
        if (account == null) {
            return Backend.error(-2, "请重新登录");
        }
        JSONArray list = new JSONArray();
        for (java.util.Map.Entry<String, String> bind : account.binds.entrySet()) {
            JSONObject item = new JSONObject(true);
            item.put("login_type", bind.getKey());
            item.put("open_id", bind.getValue());
            list.add(item);
        }
        return Backend.ok(list);
    }

    /**
     * {3rd_type, open_id, user_info}: 0 logged in when the sign-in is bound to an account with a
     * phone, else -1 with a token for the phone binding that must follow.
     */
    static Object registerByThirdParty(Backend.Request req) {
        Store store = Store.get();
        String type = req.field("3rd_type");
        String openId = req.field("open_id");
        if (Backend.isEmpty(type) || Backend.isEmpty(openId)) {
            return Backend.error(1, "授权信息不完整");
        }
        synchronized (store) {
            for (Store.Account account : store.accounts.values()) {
                if (openId.equals(account.binds.get(type))) {
                    int status = account.phone.startsWith("3rd:") ? -1 : 0;
                    JSONObject answer = Backend.ok(loginData(store, account, store.openSession(account)));
                    answer.put("status", status);
                    return answer;
                }
            }
            Store.Account account = store.register("3rd:" + type + ":" + openId, UUID.randomUUID().toString());
            account.randomPassword = true;
            account.binds.put(type, openId);
            JSONObject userInfo = req.json.getJSONObject("user_info");
            if (userInfo != null && !Backend.isEmpty(userInfo.getString("nick_name"))) {
                account.nickname = userInfo.getString("nick_name");
                account.avatar = Backend.str(userInfo.getString("head_image_url"));
            }
            JSONObject answer = Backend.ok(loginData(store, account, store.openSession(account)));
            answer.put("status", -1);
            return answer;
        }
    }

    // ---- sessions ----

    static Object logout(Backend.Request req) {
        Store.get().logout(req.token());
        return Backend.ok();
    }

    /** {token}: status 8 once the token names no one (LoginResponseCallback), else the session goes on. */
    static Object renewToken(Backend.Request req) {
        Store.Account account = Store.get().user(req);
        if (account == null) {
            return Backend.error(8, "登录已失效");
        }
        JSONObject data = new JSONObject(true);
        data.put("token", req.token());
        data.put("userId", account.userId);
        return Backend.ok(data);
    }

    /** {token}: timeout true once the token names no one. */
    static Object tokenStatus(Backend.Request req) {
        String token = req.token();
        JSONObject data = new JSONObject(true);
        data.put("timeout", Store.get().user(token) == null);
        data.put("token", token);
        return Backend.ok(data);
    }

    static Object userByToken(Backend.Request req) {
        Store.Account account = Store.get().user(req);
        if (account == null) {
            return Backend.error(-2, "请重新登录");
        }
        return Backend.ok(userInfo(account));
    }

    /** {token}: the user's orders counted by state. */
    static Object orderSummary(Backend.Request req) {
        Store store = Store.get();
        Store.Account account = store.user(req);
        if (account == null) {
            return Backend.error(-2, "请重新登录");
        }
        int nonPayment = 0;
        int payment = 0;
        int shiped = 0;
        int noComment = 0;
        int refunding = 0;
        for (JSONObject order : store.orders("user:" + account.userId)) {
            if (order.getIntValue("refund_status") == 1) {
                refunding++;
            }
            if (order.getIntValue("cancelled") == 1) {
                continue;
            }
            if (order.getIntValue("pay_status") == 0) {
                nonPayment++;
            } else if (order.getIntValue("shipping_status") == 0) {
                payment++;
            } else if (order.getIntValue("received") == 0) {
                shiped++;
            } else if (order.getIntValue("commented") == 0) {
                noComment++;
            }
        }
        JSONObject summary = new JSONObject(true);
        summary.put("count_non_payment", nonPayment);
        summary.put("count_payment", payment);
        summary.put("count_shiped", shiped);
        summary.put("count_no_comment", noComment);
        summary.put("count_refunding", refunding);
        JSONObject data = new JSONObject(true);
        data.put("summary", summary);
        return Backend.ok(data);
    }

    // ---- helpers ----

    static String phoneOf(Backend.Request req) {
        String phone = req.field("phone_number");
        return phone != null ? phone : req.field("phone");
    }

    /** An SMS code is good for one registration, reset or binding. */
    private static boolean useSmsCode(Store store, String phone, String code) {
        if (!store.checkCode(phone, "sms", code)) {
            return false;
        }
        store.smsCodes.remove(phone + "|sms");
        store.smsCodes.remove(phone + "|reg");
        return true;
    }

    static JSONObject userInfo(Store.Account account) {
        JSONObject info = new JSONObject(true);
        info.put("user_id", account.userId);
        info.put("nick_name", account.nickname);
        info.put("head_image_url", account.avatar);
        info.put("phone_number", account.phone.startsWith("3rd:") ? "" : account.phone);
        info.put("gender", String.valueOf(account.sex));
        info.put("occupation", String.valueOf(account.occupation));
        return info;
    }

    static JSONObject loginData(Store store, Store.Account account, String token) {
        JSONObject data = new JSONObject(true);
        data.put("token", token);
        data.put("userId", account.userId);
        data.put("user_info", userInfo(account));
        return data;
    }

    static int parseInt(String value, int fallback) {
        if (Backend.isEmpty(value)) {
            return fallback;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
