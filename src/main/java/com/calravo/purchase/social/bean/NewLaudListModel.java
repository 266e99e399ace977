/*
 * One new-like notification: who liked, the post's picture, two description texts, the time, and
 * the storage fields status, save and dbId.
 */
package com.calravo.purchase.social.bean;

import java.io.Serializable;

/**
 * 新点赞通知
 */
public class NewLaudListModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private UserModel fromUser;
    private FeedImageModel feedPicObj;
    private String description;
    private String userDes;
    private long time;
    /**
     * status and save are plain ints that start at 0. The class defines no constants for their
     * values, so the code that writes them and the code that reads them must agree on the
     * meanings.
     */
    private int status;
    private int save;
    /**
     * Boxed, so it stays null until it is set; a null here cannot be told apart from a record that
     * was never stored.
     */
    private Long dbId;

    public UserModel getFromUser() {
        return fromUser;
    }

    public void setFromUser(UserModel fromUser) {
        this.fromUser = fromUser;
    }

    public FeedImageModel getFeedPicObj() {
        return feedPicObj;
    }

    public void setFeedPicObj(FeedImageModel feedPicObj) {
        this.feedPicObj = feedPicObj;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUserDes() {
        return userDes;
    }

    public void setUserDes(String userDes) {
        this.userDes = userDes;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSave() {
        return save;
    }

    public void setSave(int save) {
        this.save = save;
    }

    public Long getDbId() {
        return dbId;
    }

    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }

    @Override
    public String toString() {
        return "NewLaudListModel{" + "fromUser=" + fromUser + ", " + "feedPicObj=" + feedPicObj + ", " + "description=" + description + ", " + "userDes=" + userDes + ", " + "time=" + time + ", " + "status=" + status + ", " + "save=" + save + ", " + "dbId=" + dbId + "}";
    }
}
