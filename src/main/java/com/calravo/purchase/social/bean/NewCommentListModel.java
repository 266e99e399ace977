/*
 * One new-comment notification: the comment, the picture of the post it belongs to and a
 * description, plus status, save and a database id for local storage.
 */
package com.calravo.purchase.social.bean;

import java.io.Serializable;

/**
 * 新评论通知; status 0 unread, save 1 to be stored
 */
public class NewCommentListModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private CommentModel comment;
    /**
     * Reuses FeedImageModel for the post's picture, so its image URL and tag groups come along
     * with it.
     */
    private FeedImageModel feedPicObj;
    private String description;
    private int status;
    private int save;
    /**
     * A boxed Long, so it stays null until it is set, unlike status and save, which start at 0.
     */
    private Long dbId;

    public CommentModel getComment() {
        return comment;
    }

    public void setComment(CommentModel comment) {
        this.comment = comment;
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
        return "NewCommentListModel{" + "comment=" + comment + ", " + "feedPicObj=" + feedPicObj + ", " + "description=" + description + ", " + "status=" + status + ", " + "save=" + save + ", " + "dbId=" + dbId + "}";
    }
}
