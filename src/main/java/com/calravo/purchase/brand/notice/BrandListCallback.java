/*
 * Volley callback for the brand list request that loadData starts. Both outcomes first clear
 * firstLoad, stop the pull-to-refresh spinner and dismiss the loading dialog, and then pass the
 * reply or error to the activity.
 */
package com.calravo.purchase.brand.notice;

import com.android.volley.VolleyError;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.app.model.BrandNoticeListResponse;

class BrandListCallback extends HttpCallback {
    final BrandNoticeListActivity activity;

    BrandListCallback(BrandNoticeListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // The cast relies on loadData asking for BrandNoticeListResponse.class as the reply type.
        BrandNoticeListResponse listResponse = (BrandNoticeListResponse) response;
        handleResponse(listResponse);
    }

    public void handleResponse(BrandNoticeListResponse response) {
        activity.firstLoad = false;
        activity.refreshListView.onRefreshComplete();
        activity.hideLoading();
        activity.handleResponse(response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.firstLoad = false;
        activity.refreshListView.onRefreshComplete();
        activity.hideLoading();
        activity.handleError(error);
    }
}
