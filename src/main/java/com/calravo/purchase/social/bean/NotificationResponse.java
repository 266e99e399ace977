/*
 * Wraps a NotificationData page in the shared BaseInfo reply shape for the paging interface.
 */
package com.calravo.purchase.social.bean;

import com.calravo.purchase.app.paging.PageResponse;
import com.calravo.purchase.app.model.BaseInfo;

import java.io.Serializable;

/**
 * 获取信息通知列表
 */
public class NotificationResponse extends BaseInfo implements PageResponse, Serializable {

    private static final long serialVersionUID = -1416526955246518484L;
    private NotificationData data;

    @Override
    public NotificationData getData() {
        return data;
    }

    @Override
    public boolean hasData() {
        return data != null;
    }

    public void setData(NotificationData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "NotificationResponse{" +
                "data=" + data +
                '}';
    }
}
