/*
 * Wraps a NewLaudData page in the shared BaseInfo reply shape and tells the paging interface
 * whether the page holds any like notices.
 */
package com.calravo.purchase.social.bean;

import com.calravo.purchase.app.paging.PageResponse;
import com.calravo.purchase.app.model.BaseInfo;
import com.calravo.purchase.app.util.AppUtils;

import java.io.Serializable;

/**
 * 获取新的赞通知列表
 */
public class NewLaudResponse extends BaseInfo implements PageResponse, Serializable {
    private static final long serialVersionUID = 190838803877979853L;
    private NewLaudData data;

    @Override
    public NewLaudData getData() {
        return data;
    }

    @Override
    public boolean hasData() {
        return data != null && !(AppUtils.isListEmpty(data.getLikeNoticeList()));
    }


    public void setData(NewLaudData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "NewLaudResponse{" +
                "data=" + data +
                '}';
    }
}
