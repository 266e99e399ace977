/*
 * Plain holder of the user's nickname, gender, head image URL and phone number. All are kept as
 * strings with no checks, and any field is null until set.
 */
package com.calravo.purchase.microshop.vo;

import java.io.Serializable;

/**
 * The user a third-party login signed in.
 */
public class ThirdUserInfo implements Serializable {

    private String nick_name;
    /**
     * Gender is a string here, unlike the int sex of WXUserInfo, and this class does no mapping
     * between the two.
     */
    private String gender;
    private String head_image_url;
    private String phone_number;

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getHead_image_url() {
        return head_image_url;
    }

    public void setHead_image_url(String head_image_url) {
        this.head_image_url = head_image_url;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }
}
