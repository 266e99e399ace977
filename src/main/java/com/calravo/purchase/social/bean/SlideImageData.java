/*
 * Holds one page of a mixed feed. parse turns the raw JSON strings in feedList into typed
 * FeedListModel or Banner beans in contentList. The page also carries user info, stats and the
 * next-page query. parse must run after feedList is set and before contentList is read.
 */
package com.calravo.purchase.social.bean;

import com.calravo.purchase.app.paging.PageData;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.model.BaseBean;
import com.calravo.purchase.app.util.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 滑动消息列表每一项内容信息
 */
public class SlideImageData implements PageData, Serializable {
    private static final long serialVersionUID = 7066197005453015130L;
    //解析之前的jsonstring
    private List<String> feedList;
    //解析之后的数据模型
    private List<BaseBean> contentList;

    private UserModel userModel;
    private SummaryInfo stats;
    private String nextQuery;

    /**
     * The comparison starts from the literal, so a null type gives false instead of throwing.
     */
    private boolean isFeedType(String type) {
        return "FEED".equals(type);
    }

    private boolean isBannerType(String type) {
        return "BANNER".equals(type);
    }

    private String getClassType(String json) {
        return AppUtils.parseJsonKey(json, "classType", String.class);
    }

    @Override
    public void parse() {
        // With no feedList, contentList is left as it was, which is null if parse never built it.
        if (feedList != null) {
            // Each run builds a fresh list, so calling parse twice replaces the content rather
            // than appending to it.
            contentList = new ArrayList<BaseBean>();
            for (String json : feedList) {
                BaseBean baseBean = null;
                // The classType key is read from each JSON string: "FEED" yields a FeedListModel
                // and "BANNER" yields a Banner. Any other or missing value leaves baseBean null,
                // and that item is dropped.
                if (isFeedType(getClassType(json))) {
                    baseBean = AppUtils.fromJson(json, FeedListModel.class);
                } else if (isBannerType(getClassType(json))) {
                    baseBean = AppUtils.fromJson(json, Banner.class);
                }
                // Also drops items whose JSON conversion returned null.
                if (baseBean != null) {
                    contentList.add(baseBean);
                }

            }
        }
    }

    public List<String> getFeedList() {
        return feedList;
    }

    public void setFeedList(List<String> feedList) {
        this.feedList = feedList;
    }

    /**
     * There is no setter, so this list holds content only after parse has run.
     */
    public List<BaseBean> getContentList() {
        return contentList;
    }

    public UserModel getUserModel() {
        return userModel;
    }

    public void setUserModel(UserModel userModel) {
        this.userModel = userModel;
    }

    public SummaryInfo getStats() {
        return stats;
    }

    public void setStats(SummaryInfo stats) {
        this.stats = stats;
    }

    @Override
    public String getNextQuery() {
        return nextQuery;
    }

    public void setNextQuery(String nextQuery) {
        this.nextQuery = nextQuery;
    }

}
