/*
 * Validates a change-password form, returning the first failing rule's message or null.
 */
package com.calravo.purchase.account.model;

import android.text.TextUtils;

public class ChangePasswordValidator extends AccountValidator{

    /**
     * Every argument must be non-null because trim is called on it directly. All checks compare
     * trimmed values in a fixed order. For example, a new password of " abc12 " trims to 5
     * characters and fails as too short, and 21 characters fails as too long.
     */
    public String validateChangePassword(String oldPwd, String newPwd, String confirmPwd) {
        
        String info = null;
        
        if (TextUtils.isEmpty(oldPwd.trim())) {
            info = "原密码不能为空";
        } else if (TextUtils.isEmpty(newPwd.trim())) {
            info = "新密码不能为空";
        } else if (TextUtils.isEmpty(confirmPwd.trim())) {
            info = "确定密码不能为空";
        } else if (!newPwd.trim().equals(confirmPwd.trim())) {
            info = "两次输入的密码不一致，请重新设置";
        } else if (newPwd.trim().length() < 6) {
            info = "您输入的密码过短，请输入超过6位数以上的密码，建议字母与数字结合";
        } else if (newPwd.trim().length() > 20) {
            info = "您输入的密码过长，请输入小于20位数以上的密码，建议字母与数字结合";
        } else if (newPwd.trim().equals(oldPwd.trim())) {
            info = "原密码和新密码不能一样，请重新设置";
        }
        
        return info;
        
    }

}
