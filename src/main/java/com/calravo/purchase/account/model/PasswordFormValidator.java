/*
 * Validates registration and password-login forms, returning the first error message or null.
 */
package com.calravo.purchase.account.model;

import android.text.TextUtils;

public class PasswordFormValidator extends AccountValidator{

    public String validateRegister(String phone, String password, String imageCode) {
        // A null imageCode skips the image check entirely, but an empty string fails it. Phone and
        // password emptiness are checked next, and validatePhone then checks the phone format.
        if (imageCode != null && TextUtils.isEmpty(imageCode)) {
            return "图形验证码输入错误";
        } else if (TextUtils.isEmpty(phone)) {
            return "手机号输入错误";
        } else if (TextUtils.isEmpty(password)) {
            return "密码不能为空";
        } else {
            return validatePhone(phone);
        }
    }

    public String validatePhoneAndPassword(String phone, String password) {
        if (TextUtils.isEmpty(phone)) {
            return "手机号输入错误";
        } else if (TextUtils.isEmpty(password)) {
            return "密码不能为空";
        } else {
            return validatePhone(phone);
        }
    }

}
