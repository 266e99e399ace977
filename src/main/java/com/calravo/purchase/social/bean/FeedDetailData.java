package com.calravo.purchase.social.bean;

import com.calravo.purchase.app.paging.PageData;

import java.io.Serializable;

/**
 * 晒单详情列表Http请求的解析后的Response bean
 */
public class FeedDetailData implements PageData,Serializable {

    /**
     * Changing this value makes instances serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 4943331896933628693L;
    private FeedDetailModel feedDetailModel ;
    /**
     * parse does not touch this field; only feedDetailModel is parsed.
     */
    private CommentListModel commentListModel;
    /**
     * 下一页请求参数
     */
    private String nextQuery;

    public FeedDetailModel getFeedDetailModel() {
        return feedDetailModel;
    }

    public void setFeedDetailModel(FeedDetailModel feedDetailModel) {
        this.feedDetailModel = feedDetailModel;
    }

    @Override
    public void parse() {
        // A response without a detail model parses to nothing, and this is not an error.
        if(feedDetailModel != null){
            feedDetailModel.parse();
        }
    }

    public void setNextQuery(String nextQuery) {
        this.nextQuery = nextQuery;
    }

    /**
     * @return next page query string
     */
    @Override
    public String getNextQuery() {
        return nextQuery;
    }

    public CommentListModel getCommentListModel() {
        return commentListModel;
    }

    public void setCommentListModel(CommentListModel commentListModel) {
        this.commentListModel = commentListModel;
    }

    @Override
    public String toString() {
        return "FeedDetailData{" +
                "feedDetailModel=" + feedDetailModel +
                ", commentListModel=" + commentListModel +
                ", nextQuery='" + nextQuery + '\'' +
                '}';
    }
}
