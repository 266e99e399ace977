/*
 * Request body for publishing a post: the tags of the post and an ordered list of content entries.
 */
package com.calravo.purchase.social.bean;

import java.util.List;
import java.io.Serializable;

/**
 * 发布晒单的请求内容
 */
public class FeedAddModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<FeedTagModel> feedTags;
    /**
     * Holds entries of any type. The factories of FeedTextModel and FeedImageModel set classType
     * to TEXT or IMAGE, and that field tells such entries apart.
     */
    private List<Object> content;

    public List<FeedTagModel> getFeedTags() {
        return feedTags;
    }

    public void setFeedTags(List<FeedTagModel> feedTags) {
        this.feedTags = feedTags;
    }

    public List<Object> getContent() {
        return content;
    }

    public void setContent(List<Object> content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "FeedAddModel{" + "feedTags=" + feedTags + ", " + "content=" + content + "}";
    }
}
