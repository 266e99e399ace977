/*
 * Small serializable record of one published post kept in the local cache: its name, its id and
 * its image.
 */
package com.calravo.purchase.social.bean;

import java.io.Serializable;

/**
 * 本地缓存的已发布晒单
 */
public class FeedCacheModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String realName;
    private String feedId;
    private String feedImage;

    /**
     * The no-argument constructor lets deserializers create an instance first and then fill the
     * fields through the setters.
     */
    public FeedCacheModel() {
    }

    /**
     * Sets all three fields as given; none of them is checked, so any may be null.
     */
    public FeedCacheModel(String realName, String feedId, String feedImage) {
        this.realName = realName;
        this.feedId = feedId;
        this.feedImage = feedImage;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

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

    @Override
    public String toString() {
        return "FeedCacheModel{" + "realName=" + realName + ", " + "feedId=" + feedId + ", " + "feedImage=" + feedImage + "}";
    }
}
