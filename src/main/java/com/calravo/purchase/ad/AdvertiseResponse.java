/*
 * Adds an AdvertiseData payload to the response frame in com.calravo.purchase.app.model, not to
 * the account package's BaseResponse of the same name.
 */
package com.calravo.purchase.ad;

import com.calravo.purchase.app.model.BaseResponse;

/**
 * 功能：闪屏广告接口(downloads/animation)返回的数据
 */
public class AdvertiseResponse extends BaseResponse {
    private static final long serialVersionUID = 2871640396518270513L;

    private AdvertiseData data;

    public AdvertiseData getData() {
        return data;
    }

    public void setData(AdvertiseData data) {
        this.data = data;
    }
}
