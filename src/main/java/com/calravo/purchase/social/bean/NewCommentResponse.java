/*
 * Wraps a NewCommentData page in the shared BaseInfo reply shape and tells the paging interface
 * whether the page holds any comment notices.
 */
package com.calravo.purchase.social.bean;

import com.calravo.purchase.app.paging.PageResponse;
import com.calravo.purchase.app.model.BaseInfo;
import com.calravo.purchase.app.util.AppUtils;

import java.io.Serializable;

/**
 * 获取新的评论通知列表
 */
public class NewCommentResponse extends BaseInfo implements PageResponse, Serializable {

    private static final long serialVersionUID = 8671765892189491824L;
    private NewCommentData data;


    @Override
    public NewCommentData getData() {
        return data;
    }

    @Override
    public boolean hasData() {
        return data != null && !(AppUtils.isListEmpty(data.getCommentNoticeList()));
    }


    public void setData(NewCommentData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "NewCommentResponse{" +
                "data=" + data +
                '}';
    }
}
