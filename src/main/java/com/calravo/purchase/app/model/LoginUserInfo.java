/*
 * A serializable bean of four strings with getters and setters and no logic; each is null until
 * set.
 */
package com.calravo.purchase.app.model;

import java.io.Serializable;

/**
 * A third-party (QQ) user's profile as read after sign-in.
 */
public class LoginUserInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * openId is kept as given; nothing here checks that it is non-empty.
     */
    private String openId;
    private String nickName;
    private String headImageUrl;
    /**
     * gender is free text stored as received; no mapping to fixed values is done here.
     */
    private String gender;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
