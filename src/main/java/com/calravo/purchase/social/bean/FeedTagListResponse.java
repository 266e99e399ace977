package com.calravo.purchase.social.bean;

import com.calravo.purchase.app.paging.PageResponse;
import com.calravo.purchase.app.model.BaseInfo;

/**
 * 晒单标签列表详情Http请求的Response bean
 */
public class FeedTagListResponse extends BaseInfo implements PageResponse {

    private static final long serialVersionUID = 7998035610470869431L;

    private FeedTagListData data;


    /**
     * Public no-argument constructor; it stays available even if other constructors are added.
     */
    public FeedTagListResponse() {
    }

    /**
     * Covariant return, so callers get FeedTagListData without a cast.
     */
    @Override
    public FeedTagListData getData() {
        return data;
    }

    @Override
    public boolean hasData() {
        // True whenever data is present, even with an empty feed list.
        return data != null;
    }

    public void setData(FeedTagListData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "FeedTagListResponse{" +
                "data=" + data +
                '}';
    }
}
