/*
 * Builds and sends phone login, bind, unbind, bind-status and random-password requests through
 * RequestManager to ApiUrls.wxBaseUrlString. Each request is typed to its response class and
 * answered through the caller's HttpCallback. The two login calls take their body from
 * MicroShopApi. The others build it here: buildCommonParams adds client, device and token fields,
 * each builder adds a "method" name and its own fields, and the JSON is URL-encoded into a single
 * "data=" form field. Phone, password and code are set at construction and read by the builders.
 */
package com.calravo.purchase.account;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.calravo.core.utils.device.DeviceUtils;
import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.account.bean.LoginResponse;
import com.calravo.purchase.account.bind.BaseResponse;
import com.calravo.purchase.account.bind.BindResponse;
import com.calravo.purchase.account.bind.BindStatusResponse;
import com.calravo.purchase.account.bind.RandomPasswordResponse;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.app.http.RequestManager;
import com.calravo.purchase.microshop.api.MicroShopApi;
import com.calravo.purchase.thirdparty.ThirdPartyUtils;

import java.net.URLEncoder;

/**
 * 手机登录与绑定相关请求
 */
public class PhoneBindRequest {
    private String reserved = "";
    /**
     * Needed by every builder, to read the version name, package name, IMEI and the stored account
     * values.
     */
    private Context context;
    private String phone = "";
    private String password = "";
    private String code = "";

    /**
     * Arguments are stored as given, so a null here replaces the empty default, and the getters
     * return it unchanged.
     */
    public PhoneBindRequest(Context context, String phone, String password, String code) {
        this.context = context;
        this.phone = phone;
        this.password = password;
        this.code = code;
    }

    public String getPhone() {
        return phone;
    }


    public String getPassword() {
        return password;
    }


    public String getCode() {
        return code;
    }


    /**
     * 手机号和密码登录
     */
    public void loginByPhone(HttpCallback<LoginResponse> callback) {
        // The last two arguments to loginByPhone are fixed at 0 and an empty string, whatever the
        // instance holds.
        RequestManager.getInstance().requestDefault(ApiUrls.wxBaseUrlString, MicroShopApi.loginByPhone(getPhone(), getPassword(), 0, ""), LoginResponse.class, callback);
    }


    /**
     * 手机号、密码和验证码登录
     */
    public void loginByPhoneAndCode(final HttpCallback<LoginResponse> callback) {
        // Sends the body built by MicroShopApi.resetPassword from phone, password and code, but
        // parses the reply as LoginResponse.
        RequestManager.getInstance().requestDefault(ApiUrls.wxBaseUrlString, MicroShopApi.resetPassword(getPhone(), getPassword(), getCode()), LoginResponse.class, callback);
    }

    /**
     * 手机绑定
     *
     * @param type 绑定类型
     */
    public void bindPhone(String type, HttpCallback<BindResponse> callback) {

        // type decides how buildBindData fills login_type, bind_type and secret.
        RequestManager.getInstance().requestDefault(ApiUrls.wxBaseUrlString, buildBindData(type), BindResponse.class, callback);
    }

    /**
     * 手机解绑
     *
     * @param type 解绑类型
     */
    public void unbindPhone(String type, HttpCallback<BaseResponse> callback) {

        // The reply is parsed only as BaseResponse, so callers see the common fields.
        RequestManager.getInstance().requestDefault(ApiUrls.wxBaseUrlString, buildUnbindData(type), BaseResponse.class, callback);
    }

    /**
     * 获取手机绑定状态
     */
    public void queryBindStatus(HttpCallback<BindStatusResponse> callback) {

        // The reply type matches what BindStatusCallback handles.
        RequestManager.getInstance().requestDefault(ApiUrls.wxBaseUrlString, buildBindStatusData(), BindStatusResponse.class, callback);
    }

    /**
     * Starts every request body, so all requests share these fields. The token is the stored auth
     * token when it is non-null and non-empty; otherwise it is the temp token. For example, with
     * an empty auth token, "token" is the temp token and "token2" is logged.
     */
    private JSONObject buildCommonParams() {
        JSONObject json = new JSONObject();
        json.put("client_type", "Android");
        json.put("client_version", DeviceUtils.getVersionName(context));
        final String packageName = context.getPackageName();
        json.put("package_name", packageName);
        json.put("imei", DeviceUtils.getImei(context));
        if (!TextUtils.isEmpty(AccountManager.getAuthToken(context))) {
            //真实token
            json.put("token", AccountManager.getAuthToken(context));
            Logger.debug("login", "token1");
        } else {
            //临时token
            json.put("token", AccountManager.getTempToken(context));
            Logger.debug("login", "token2");
        }
        return json;
    }

    /**
     * 请求随机密码信息
     */
    public void requestRandomPassword(HttpCallback<RandomPasswordResponse> callback) {
        // The reply type matches what RandomPasswordCallback handles.
        RequestManager.getInstance().requestDefault(ApiUrls.wxBaseUrlString, buildRandomPasswordData(), RandomPasswordResponse.class, callback);
    }

    private String buildRandomPasswordData() {
        JSONObject json = buildCommonParams();
        json.put("method", "exam_rand_pwd");

        String data;
        // Encoding makes the JSON safe as a form value. If encoding throws, the raw, unencoded
        // JSON is sent after a warning. Java platforms are required to support UTF-8.
        try {
            data = "data=" + URLEncoder.encode(json.toJSONString(), "utf-8");
        } catch (Exception e) {
            Logger.warn(e.getMessage());
            data = "data=" + json.toJSONString();
        }

        return data;
    }

    /**
     * 手机绑定
     *
     * @param type PHONE/QQ/WEIXIN/TAOBAO
     */
    private String buildBindData(String type) {
        // There are two branches. With type "PHONE", login_type and secret follow the stored
        // verify type. With any other type, login_type is PHONE, and bind_type and secret follow
        // type. For example, verify type "weixin" with type "PHONE" gives login_type WEIXIN,
        // bind_type PHONE and the WeChat app key as secret.
        JSONObject json = buildCommonParams();

        json.put("method", "bind_phone");
        json.put("phone", getPhone()); //手机号码
        json.put("code", getCode()); //验证码

        // Comparisons are case-sensitive, so "phone" takes the else branch and sends bind_type
        // "phone" with no secret. type must not be null.
        if (type.equals("PHONE")) {
            // 第三方登录的账号绑定手机
            if (AccountManager.getVerifyType(context).equals("qq")) {
                json.put("login_type", "QQ");
            } else if (AccountManager.getVerifyType(context).equals("weixin")) {
                json.put("login_type", "WEIXIN");
            } else if (AccountManager.getVerifyType(context).equals("taobao")) {
                json.put("login_type", "TAOBAO");
            }

            json.put("bind_type", "PHONE");
            json.put("open_id", AccountManager.getOpenId(context));
            json.put("union_id", AccountManager.getUnionId(context));
            if (AccountManager.getVerifyType(context).equals("qq")) {
                json.put("secret", ThirdPartyUtils.getQQAppKey());
            } else if (AccountManager.getVerifyType(context).equals("weixin")) {
                json.put("secret", ThirdPartyUtils.getWxAppKey());
            } else if (AccountManager.getVerifyType(context).equals("taobao")) {
                json.put("secret", ThirdPartyUtils.getTaobaoAppSecret());
            }
        } else {
            json.put("login_type", "PHONE");
            json.put("bind_type", type);
            // Both branches send the stored open_id and union_id.
            json.put("open_id", AccountManager.getOpenId(context));
            json.put("union_id", AccountManager.getUnionId(context));
            if (type.equals("QQ")) {
                json.put("secret", ThirdPartyUtils.getQQAppKey());
            } else if (type.equals("WEIXIN")) {
                json.put("secret", ThirdPartyUtils.getWxAppKey());
            } else if (type.equals("TAOBAO")) {
                json.put("secret", ThirdPartyUtils.getTaobaoAppSecret());
            }
        }


        String data;
        try {
            data = "data=" + URLEncoder.encode(json.toJSONString(), "utf-8");
        } catch (Exception e) {
            Logger.warn(e.getMessage());
            data = "data=" + json.toJSONString();
        }

        return data;
    }

    /**
     * 手机解绑
     *
     * @param type 解绑类型
     */
    private String buildUnbindData(String type) {
        // Adds only the method name and unbind_type to the common fields; type is passed through
        // unchecked.
        JSONObject json = buildCommonParams();

        json.put("method", "unbind_phone");
        json.put("unbind_type", type);

        String data;
        try {
            data = "data=" + URLEncoder.encode(json.toJSONString(), "utf-8");
        } catch (Exception e) {
            Logger.warn(e.getMessage());
            data = "data=" + json.toJSONString();
        }

        return data;
    }

    /**
     * 获取手机绑定状态
     */
    private String buildBindStatusData() {
        // Adds only the method name; all other fields are the common ones.
        JSONObject json = buildCommonParams();

        json.put("method", "getbind_status");

        String data;
        try {
            data = "data=" + URLEncoder.encode(json.toJSONString(), "utf-8");
        } catch (Exception e) {
            Logger.warn(e.getMessage());
            data = "data=" + json.toJSONString();
        }

        return data;
    }
}
