/*
 * Volley error callback for the banner image; it does nothing, so on a failure no dialog appears
 * and the error is dropped.
 */
package com.calravo.purchase.ad;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 功能：Banner图片获取错误回调
 */
class BannerImageErrorListener implements Response.ErrorListener{
    final BannerDialog dialogHelper;

    BannerImageErrorListener(BannerDialog dialogHelper) {
        this.dialogHelper = dialogHelper;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
