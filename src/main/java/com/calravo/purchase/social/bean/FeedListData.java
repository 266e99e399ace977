package com.calravo.purchase.social.bean;

import android.text.TextUtils;

import com.calravo.purchase.app.paging.PageData;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.model.BaseBean;
import com.calravo.purchase.app.util.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 最新晒单列表Http请求的经过预解析的Response bean
 */
public class FeedListData implements PageData,Serializable {

    /**
     * Values of the "classType" key that parse recognises; items with any other value are skipped.
     */
    public static final String CLASS_TYPE_FEED_BANNER_MODEL = "BANNER";
    public static final String CLASS_TYPE_FEED_LIST_MODEL = "FEED";
    private static final long serialVersionUID = 6933192698989091697L;

    /**
     * 晒单及广告列表
     */
    private List<String> feedList;

    /**
     * 预解析后的晒单及广告数据
     */
    private List<BaseBean> contentList;
    private List<Banner> topicBanners;
    /**
     * Read through getAdKey, which turns null into an empty string.
     */
    private String adKey;

    /**
     * 下一页请求参数
     */
    private String nextQuery;

    private boolean isFeedType(String classType) {
        return CLASS_TYPE_FEED_LIST_MODEL.equals(classType);
    }

    private boolean isBannerType(String classType) {
        return CLASS_TYPE_FEED_BANNER_MODEL.equals(classType);
    }

    /**
     * 在获取到网络返回的Json数据后，PageData调用这个解析方法，
     * 解析Json数据，生成主界面列表中要每一项要显示的数据
     */
    @Override
    public void parse() {

        // A null feedList leaves contentList as it was; an empty feedList yields an empty
        // contentList.
        if (feedList != null) {
            contentList = new ArrayList<BaseBean>();
            // The order of feedList is kept, so feed and banner items stay interleaved as
            // received.
            for (String jsonObjStr : feedList) {
                BaseBean tempModel = null;

                if (isFeedType(resolveClassType(jsonObjStr))) {
                    tempModel = AppUtils.fromJson(jsonObjStr, FeedListModel.class);
                } else if (isBannerType(resolveClassType(jsonObjStr))) {
                    tempModel = AppUtils.fromJson(jsonObjStr, Banner.class);

                }

                // Unrecognised items and failed conversions are dropped, so contentList can be
                // shorter than feedList.
                if (tempModel != null) {
                    contentList.add(tempModel);
                }

            }
        }
    }

    /**
     * @param jsonObjStr 每一项内容对应的Json数据
     */
    private String resolveClassType(String jsonObjStr) {
        return AppUtils.parseJsonKey(jsonObjStr, "classType", String.class);
    }

    /**
     * @return next page query string
     */
    @Override
    public String getNextQuery() {
        return nextQuery;
    }

    public void setNextQuery(String nextQuery) {
        this.nextQuery = nextQuery;
    }

    public List<String> getFeedList() {
        return feedList;
    }

    public void setFeedList(List<String> feedList) {
        this.feedList = feedList;
    }

    public List<Banner> getTopicBanners() {
        return topicBanners;
    }

    public void setTopicBanners(List<Banner> topicBanners) {
        this.topicBanners = topicBanners;
    }


    /**
     * Null until parse has run with a non-null feedList; there is no setter.
     */
    public List<BaseBean> getContentList() {
        return contentList;
    }

    /**
     * 获取从后台拿到的广告key
     * @return String
     */
    public String getAdKey() {
        // Never returns null.
        return TextUtils.isEmpty(adKey)? "" : adKey;
    }

    /**
     * 设置广告key
     * @param adKey adKey
     */
    public void setAdKey(String adKey) {
        this.adKey = adKey;
    }

    @Override
    public String toString() {
        return "FeedListData{" +
                "feedList=" + feedList +
                ", mContentList=" + contentList +
                ", topicBanners=" + topicBanners +
                ", adKey='" + adKey + '\'' +
                ", nextQuery='" + nextQuery + '\'' +
                '}';
    }
}
