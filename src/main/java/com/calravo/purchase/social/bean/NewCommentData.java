/*
 * Carries one page of new comment notices, together with the nextQuery string that the PageData
 * contract reads through getNextQuery.
 */
package com.calravo.purchase.social.bean;

import com.calravo.purchase.app.paging.PageData;

import java.io.Serializable;
import java.util.List;

/**
 * 获取新的评论通知的返回数据
 */
public class NewCommentData implements PageData, Serializable {

    private static final long serialVersionUID = -8804953711769970988L;
    /**
     * Null until set; NewCommentResponse.hasData treats a null or empty list as no data.
     */
    private List<NewCommentListModel> commentNoticeList;
    private String nextQuery;

    public List<NewCommentListModel> getCommentNoticeList() {
        return commentNoticeList;
    }

    public void setCommentNoticeList(List<NewCommentListModel> commentNoticeList) {
        this.commentNoticeList = commentNoticeList;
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
        return "NewCommentData{" +
                "commentNoticeList=" + commentNoticeList +
                ", nextQuery='" + nextQuery + '\'' +
                '}';
    }
}
