/*
 * Holds basic user fields (id, avatar and nickname) as plain strings; SlideImageData carries one
 * as the user of its page.
 */
package com.calravo.purchase.social.bean;

import java.io.Serializable;

/**
 * 用户信息
 */
public class UserModel implements Serializable {


    private static final long serialVersionUID = -5879121995889471994L;

    private String userId;
    private String avatar;
    private String nickName;


    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    @Override
    public String toString() {
        // The printed label is "User" rather than the class name, and each field is quoted, so a
        // null value shows as 'null'.
        return "User{" +
                "userId='" + userId + '\'' +
                ", avatar='" + avatar + '\'' +
                ", nickName='" + nickName + '\'' +
                '}';
    }
}
