package com.calravo.purchase.social.bean;

import com.calravo.purchase.app.paging.PageResponse;
import com.calravo.purchase.app.model.BaseInfo;

/**
 * 晒单详情列表Http请求的response bean
 */
public class FeedDetailResponse extends BaseInfo implements PageResponse {

    private static final long serialVersionUID = 4584118527003116142L;
    private FeedDetailData data;

    /**
     * Covariant return, so callers get FeedDetailData without a cast.
     */
    @Override
    public FeedDetailData getData() {
        return data;
    }

    @Override
    public boolean hasData() {
        // True whenever data is present, even if it holds no detail or comments.
        return data != null;
    }

    public void setData(FeedDetailData data) {
       this.data = data;
    }

    @Override
    public String toString() {
        return "FeedDetailResponse{" +
                "data=" + data +
                '}';
    }
}
