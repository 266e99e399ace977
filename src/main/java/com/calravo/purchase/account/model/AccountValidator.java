/*
 * Checks phone and verification-code input for account screens, returning a user-facing error
 * message or null when the input passes, and stores a login response through AccountManager and
 * UserInfo. validatePhone is the base check: the phone-plus-code methods run it first and look at
 * the code only when the phone passed. buildRequestUrl returns null here, and the code-request
 * subclasses override it to choose the endpoint that SmsCountdown calls.
 */
package com.calravo.purchase.account.model;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calravo.core.utils.text.StringUtils;
import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.account.bean.UserInfo;

public class AccountValidator {
    /**
     * Empty and malformed numbers get the same message, so callers only learn whether the result
     * is null (valid) or not.
     */
    public String validatePhone(String phone) {

        String info = null;
        if (TextUtils.isEmpty(phone)) {
            info = "手机号输入错误";
        } else if (!StringUtils.isPhoneNumber(phone)) {
            info = "手机号输入错误";
        }

        return info;
    }

    public String validatePhoneAndImageCode(String phone, String imageCode) {
        String info = validatePhone(phone);
        if (TextUtils.isEmpty(info)) {
            if (TextUtils.isEmpty(imageCode)) {
                info = "图形验证码输入错误";
            }
        }
        return info;
    }

    public String validatePhoneAndSmsCode(String phone, String smsCode) {
        String info = validatePhone(phone);
        if (TextUtils.isEmpty(info)) {
            if (TextUtils.isEmpty(smsCode)) {
                info = "短信验证码输入错误";
            }
        }
        return info;
    }
    
    /**
     * The verify type is written before parsing, so it is set even when the response is unusable.
     * Token and userId are stored whenever the JSON parses, but true comes back only when a
     * non-empty user_info object is also present and saved.
     */
    public boolean saveLoginResult(Activity activity, String response) {
        boolean isLogin = false;
        AccountManager.setVerifyType(activity, "phone");

        JSONObject obj = JSON.parseObject(response);

        if (obj != null) {
            String token = obj.getString("token");
            AccountManager.setAuthToken(activity, token);
            AccountManager.setUserId(obj.getString("userId"));
            String infoStr = obj.getString("user_info");

            if (!TextUtils.isEmpty(infoStr)) {
                UserInfo info = JSON.parseObject(infoStr, UserInfo.class);
                info.save(activity);
                isLogin = true;
            }
        }

        return isLogin;
    }
    
    /**
     * The base version builds no URL; each code-request subclass overrides it.
     */
    public String buildRequestUrl(SmsCountdown.SendParams params) {
        String url = null;
        return url;
    }
}
