/*
 * Carries one page of system notices, together with the nextQuery string that the PageData
 * contract reads through getNextQuery.
 */
package com.calravo.purchase.social.bean;

import com.calravo.purchase.app.paging.PageData;

import java.io.Serializable;
import java.util.List;

/**
 * 获取信息通知的返回数据
 */
public class NotificationData implements PageData, Serializable {
    private static final long serialVersionUID = -6607891585245295969L;
    /**
     * Unlike the comment and like pages, its response's hasData does not look at this list, so it
     * may be null or empty on a page reported as having data.
     */
    private List<NotificationListModel> systemNoticeList;
    private String nextQuery;

    public List<NotificationListModel> getSystemNoticeList() {
        return systemNoticeList;
    }

    public void setSystemNoticeList(List<NotificationListModel> systemNoticeList) {
        this.systemNoticeList = systemNoticeList;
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
        return "NotificationData{" +
                "systemNoticeList=" + systemNoticeList +
                ", nextQuery='" + nextQuery + '\'' +
                '}';
    }
}
