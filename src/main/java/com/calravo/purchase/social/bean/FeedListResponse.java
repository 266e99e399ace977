package com.calravo.purchase.social.bean;

import com.calravo.purchase.app.paging.PageData;
import com.calravo.purchase.app.paging.PageResponse;
import com.calravo.purchase.app.model.BaseInfo;

/**
 * 晒单列表Http请求的Response bean
 */
public class FeedListResponse extends BaseInfo implements PageResponse {

    private static final long serialVersionUID = -1794677516452070405L;

    private FeedListData data;

    public void setData(FeedListData data) {
        this.data = data;
    }


    @Override
    public PageData getData() {
        return data;
    }

    @Override
    public boolean hasData() {
        // True whenever data is present, even with an empty feed list.
        return data != null;
    }
}
