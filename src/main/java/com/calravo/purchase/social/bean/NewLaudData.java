/*
 * Carries one page of new like notices, together with the nextQuery string that the PageData
 * contract reads through getNextQuery.
 */
package com.calravo.purchase.social.bean;

import com.calravo.purchase.app.paging.PageData;

import java.io.Serializable;
import java.util.List;

/**
 * 获取新的赞通知的返回数据
 */
public class NewLaudData implements PageData, Serializable {

    private static final long serialVersionUID = 2756036524822011631L;
    /**
     * Null until set; NewLaudResponse.hasData treats a null or empty list as no data.
     */
    private List<NewLaudListModel> likeNoticeList;
    private String nextQuery;

    public List<NewLaudListModel> getLikeNoticeList() {
        return likeNoticeList;
    }

    public void setLikeNoticeList(List<NewLaudListModel> likeNoticeList) {
        this.likeNoticeList = likeNoticeList;
    }

    @Override
    public void parse() {

    }

    @Override
    public String getNextQuery() {
        return nextQuery;
    }

    public void setNextQuery(String nextQuery) {
        this.nextQuery = nextQuery;
    }

    @Override
    public String toString() {
        return "NewLaudData{" +
                "likeNoticeList=" + likeNoticeList +
                ", nextQuery='" + nextQuery + '\'' +
                '}';
    }
}
