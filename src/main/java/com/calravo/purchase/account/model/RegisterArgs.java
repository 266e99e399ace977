/*
 * Holds the phone and SMS code passed to the registration step through a Bundle. It also checks
 * the chosen password and, after a successful login save, keeps the reg_user_url from the
 * response.
 */
package com.calravo.purchase.account.model;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class RegisterArgs  extends AccountValidator{

    private String phone;
    private String smsCode;
    private String regUserUrl;
    private boolean isRegister;

    public String getRegUserUrl() {
        return regUserUrl;
    }


    public String getPhone() {
        return phone;
    }


    public String getSmsCode() {
        return smsCode;
    }


    public boolean isRegister() {
        return isRegister;
    }


    /**
     * The checks run in order and the first failure wins. Lengths of 6 through 20 pass, while 5 is
     * too short and 21 is too long. Unlike ChangePasswordValidator, nothing here is trimmed.
     */
    public String validatePassword(String password, String passwordConfirm) {
        String info = null;
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(passwordConfirm)) {
            info = "密码不能为空";
        } else if (!password.equals(passwordConfirm)) {
            info = "两次输入的密码不一致，请重新设置";
        } else if (password.length() < 6) {
            info = "您输入的密码过短，请输入超过6位数以上的密码，建议字母与数字结合";
        } else if (password.length() > 20) {
            info = "您输入的密码过长，请输入小于20位数以上的密码，建议字母与数字结合";
        }
        return info;
    }

    public boolean parseRegisterResult(Activity activity, String response) {
        // The response is parsed again below; reg_user_url is read only when saveLoginResult
        // returned true.
        boolean resetResult = saveLoginResult(activity, response);
        if (resetResult) {
            JSONObject data = JSON.parseObject(response);
            regUserUrl = data.getString("reg_user_url");
        }
        return resetResult;
    }

    public void readArguments(Bundle bundle) {
        phone = bundle.getString("phoneNumber");
        smsCode = bundle.getString("sms_code");
        // isRegister defaults to true when the bundle has no is_register entry.
        isRegister = bundle.getBoolean("is_register", true);
    }

}
