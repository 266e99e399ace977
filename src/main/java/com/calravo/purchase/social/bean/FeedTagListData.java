package com.calravo.purchase.social.bean;

import com.calravo.purchase.app.paging.PageData;

import java.io.Serializable;
import java.util.List;

/**
 * 晒单标签列表详情Http请求的经过预解析的Response bean 
 */
public class FeedTagListData implements PageData,Serializable {

    private static final long serialVersionUID = -7168140847440593878L;
    /**
     * Already holds typed models rather than JSON strings, so parse has nothing to convert.
     */
    private List<FeedTagListModel>  feedList;
    private FeedTagListInfo  tagInfo;
    private String           nextQuery;
    private String           noneTagImgURL;

    public List<FeedTagListModel> getFeedList() {
        return feedList;
    }

    public void setFeedList(List<FeedTagListModel> feedList) {
        this.feedList = feedList;
    }

    public FeedTagListInfo getTagInfo() {
        return tagInfo;
    }

    public void setTagInfo(FeedTagListInfo tagInfo) {
        this.tagInfo = tagInfo;
    }

    public String getNoneTagImgURL() {
        return noneTagImgURL;
    }

    public void setNoneTagImgURL(String noneTagImgURL) {
        this.noneTagImgURL = noneTagImgURL;
    }

    /**
     * Does nothing, since feedList already holds FeedTagListModel instances; FeedListData, by
     * contrast, parses strings.
     */
    @Override
    public void parse() {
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

    @Override
    public String toString() {
        return "FeedTagListData{" +
                "feedList=" + feedList +
                ", tagInfo=" + tagInfo +
                ", nextQuery='" + nextQuery + '\'' +
                ", noneTagImgURL='" + noneTagImgURL + '\'' +
                '}';
    }
}
