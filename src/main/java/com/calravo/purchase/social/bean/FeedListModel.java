package com.calravo.purchase.social.bean;

import com.calravo.purchase.app.model.BaseBean;
import com.calravo.purchase.app.model.Product;

import java.io.Serializable;
import java.util.List;

/**
 * 晒单列表Http请求的解析后的Response bean
 */
public class FeedListModel extends BaseBean implements Serializable{

    /**
     * Same value as FeedListData's; the two are separate classes, so the values do not collide.
     */
    private static final long serialVersionUID = 6933192698989091697L;
    private String              feedId;
    private String              sourceTag;
    private UserModel           user;
    /**
     * A list of images, while the text is a single FeedTextModel.
     */
    private List<FeedImageModel> feedImage;
    private FeedTextModel       feedText;
    private List<FeedTagModel>  feedTags;
    private List<LikeModel>     likeModelList; //点赞列表
    /**
     * A long here but an int in FeedDetailRealModel; copying into that class narrows the value.
     */
    private long                commentCount;
    /**
     * Typed Product models, unlike FeedDetailModel, which mixes products into its Object
     * contentList.
     */
    private List<Product>       productModelList; //商品列表


    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    public List<FeedImageModel> getFeedImage() {
        return feedImage;
    }

    public void setFeedImage(List<FeedImageModel> feedImage) {
        this.feedImage = feedImage;
    }

    public FeedTextModel getFeedText() {
        return feedText;
    }

    public void setFeedText(FeedTextModel feedText) {
        this.feedText = feedText;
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

    public long getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }

    public List<Product> getProductModelList() {
        return productModelList;
    }

    public void setProductModelList(List<Product> productModelList) {
        this.productModelList = productModelList;
    }

    public String getSourceTag() {
        return sourceTag;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    @Override
    public String toString() {
        return "FeedListModel{" +
                "feedId='" + feedId + '\'' +
                ", sourceTag='" + sourceTag + '\'' +
                ", user=" + user +
                ", feedImage=" + feedImage +
                ", feedText=" + feedText +
                ", feedTags=" + feedTags +
                ", likeModelList=" + likeModelList +
                ", commentCount=" + commentCount +
                ", productModelList=" + productModelList +
                '}';
    }
}
