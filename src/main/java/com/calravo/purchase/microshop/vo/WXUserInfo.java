/*
 * Plain holder of the WeChat user fields. The strings are null and sex is 0 until set.
 */
package com.calravo.purchase.microshop.vo;

import java.io.Serializable;

/**
 * WeChat's user info answer.
 */
public class WXUserInfo implements Serializable {

    private String openid;
    /**
     * openid is tied to one app, while unionid stays the same across the apps of one WeChat
     * developer account.
     */
    private String unionid;
    private String nickname;
    private String headimgurl;
    /**
     * An int, so an unset value reads as 0.
     */
    private int sex;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
