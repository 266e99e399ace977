/*
 * Holds two integer counts, feed and like, that a slide feed page carries as its stats.
 */
package com.calravo.purchase.social.bean;

import java.io.Serializable;

/**
 * 每一项涉及到的信息统计
 */
public class SummaryInfo implements Serializable {

    private static final long serialVersionUID = -8371638575843509564L;

    /**
     * Primitive ints, so counts that are never set read as 0 rather than null.
     */
    private int feed;
    private int like;

    public int getFeed() {
        return feed;
    }

    public void setFeed(int feed) {
        this.feed = feed;
    }

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }

    @Override
    public String toString() {
        return "SummaryInfo{" +
                "feed=" + feed +
                ", like=" + like +
                '}';
    }
}
