/*
 * Serializable user record with snake_case accessors for profile fields, an id and an occupation,
 * plus a save method that copies the profile into AccountManager for a given Context.
 */
package com.calravo.purchase.account.bean;

import android.content.Context;

import com.calravo.purchase.account.AccountManager;

import java.io.Serializable;

public class UserInfo implements Serializable {

    private static final long serialVersionUID = -962921766906893258L;
    private String nickName;
    private String headImageUrl;
    private String phoneNumber;
    private String gender;
    /**
     * Carried and returned by this object, but save does not write it.
     */
    private String userId;
    private String occupation;

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getNick_name() {
        return this.nickName;
    }

    public void setNick_name(String str) {
        this.nickName = str;
    }

    public String getHead_image_url() {
        return this.headImageUrl;
    }

    public void setHead_image_url(String str) {
        this.headImageUrl = str;
    }

    public String getPhone_number() {
        return this.phoneNumber;
    }

    public void setPhone_number(String phone) {
        this.phoneNumber = phone;
    }

    public String getGender() {
        return this.gender;
    }

    public void setGender(String str) {
        this.gender = str;
    }

    public String getUser_id() {
        return this.userId;
    }

    public void setUser_id(String str) {
        this.userId = str;
    }

    /**
     * Copies nickname, head image URL, phone, gender and occupation into AccountManager; every
     * value except the head image URL is passed as is, null included.
     */
    public void save(Context context) {
        AccountManager.setNickName(context, this.nickName);
        // A missing head image URL is stored as an empty string instead of null.
        AccountManager.setHeadImageUrl(context, this.headImageUrl == null ? "" : this.headImageUrl);
        AccountManager.setPhoneNumber(context, this.phoneNumber);
        AccountManager.setGender(context, this.gender);
        AccountManager.setUserOccupation(context, this.occupation);
    }
}
