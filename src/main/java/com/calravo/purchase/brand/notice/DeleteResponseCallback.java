/*
 * Adapts an HTTP reply to BrandListener. A reply marked successful calls onRefresh, a reply marked
 * as failed calls onSelect with the server message, and a network error calls onSelect with the
 * error's message.
 */
package com.calravo.purchase.brand.notice;

import com.android.volley.VolleyError;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.app.model.BrandNoticeListResponse;
import com.calravo.purchase.brand.BrandListener;

final class DeleteResponseCallback extends HttpCallback {
    final BrandListener callback;

    DeleteResponseCallback(BrandListener callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((BrandNoticeListResponse) response);
    }

    public void handleResponse(BrandNoticeListResponse response) {
        if (response.isRequestSuccess()) {
            callback.onRefresh();
        } else {
            callback.onSelect(response.getMsg());
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        callback.onSelect(error.getMessage());
    }
}
