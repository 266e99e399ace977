/*
 * Wraps a SlideImageData page in the shared BaseInfo reply shape for the paging interface.
 */
package com.calravo.purchase.social.bean;

import com.calravo.purchase.app.paging.PageResponse;
import com.calravo.purchase.app.model.BaseInfo;

import java.io.Serializable;

/**
 * 滑动消息列表
 */
public class SlideImageResponse extends BaseInfo implements PageResponse, Serializable {


    private static final long serialVersionUID = -6242609554149097368L;
    private SlideImageData data;

    @Override
    public SlideImageData getData() {
        return data;
    }

    @Override
    public boolean hasData() {
        return data != null;
    }

    public void setData(SlideImageData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "SlideImageResponse{" +
                "data=" + data +
                '}';
    }
}
