package com.calravo.purchase.social.bean;

import java.io.Serializable;
import java.util.List;

/**
 * feed详情界面要显示的数据模型
 */
public class FeedDetailRealModel implements Serializable {
    private static final long serialVersionUID = 7054571710649524810L;
    /**
     * Values for itemType, one per kind of row on the detail screen.
     */
    public static final int FEED_DETAIL_USER = 0;
    public static final int FEED_DETAIL_IMAGE_TEXT = 1;
    public static final int FEED_DETAIL_TAG = 2;
    public static final int FEED_DETAIL_LIKE = 3;
    public static final int FEED_DETAIL_COMMENT = 4;
    /**
     * Defaults to 0, which is FEED_DETAIL_USER, when never set.
     */
    private int itemType;
    private UserModel user;
    /**
     * Typed Object so it can carry any entry of FeedDetailModel's contentList: text, image or
     * product.
     */
    private Object content;
    private List<FeedTagModel>  feedTags;
    private List<LikeModel> likeModelList;
    private CommentModel comment;
    /**
     * This is an int, while FeedListModel uses a long; copying from there needs a cast that keeps
     * only the low 32 bits.
     */
    private int commentCount;
    private String              sourceTag;
    private String              statUrl;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public List<FeedTagModel> getFeedTags() {
        return feedTags;
    }

    public void setFeedTags(List<FeedTagModel> feedTags) {
        this.feedTags = feedTags;
    }

    public List<LikeModel> getLikeModelList() {
        return likeModelList;
    }

    public void setLikeModelList(List<LikeModel> likeModelList) {
        this.likeModelList = likeModelList;
    }

    public CommentModel getComment() {
        return comment;
    }

    public void setComment(CommentModel comment) {
        this.comment = comment;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getSourceTag() {
        return sourceTag;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public String getStatUrl() {
        return statUrl;
    }

    public void setStatUrl(String statUrl) {
        this.statUrl = statUrl;
    }
}
