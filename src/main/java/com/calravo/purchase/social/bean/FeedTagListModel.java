/*
 * One post in a tag's list: the post id, its image and the user who posted it, together with
 * BaseBean's shared fields.
 */
package com.calravo.purchase.social.bean;

import com.calravo.purchase.app.model.BaseBean;
import java.io.Serializable;

/**
 * 标签页里的一条晒单
 */
public class FeedTagListModel extends BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String feedId;
    private String feedImage;
    /**
     * A nested UserModel that nothing here checks for null, so readers must check it themselves.
     */
    private UserModel feedUser;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getFeedImage() {
        return feedImage;
    }

    public void setFeedImage(String feedImage) {
        this.feedImage = feedImage;
    }

    public UserModel getFeedUser() {
        return feedUser;
    }

    public void setFeedUser(UserModel feedUser) {
        this.feedUser = feedUser;
    }

    @Override
    public String toString() {
        return "FeedTagListModel{" + "feedId=" + feedId + ", " + "feedImage=" + feedImage + ", " + "feedUser=" + feedUser + "}";
    }
}
