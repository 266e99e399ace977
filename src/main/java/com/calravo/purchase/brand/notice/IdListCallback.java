/*
 * Handles the reply to BrandNoticeManager's id-list request: it replaces the manager's favoriteIds
 * with the returned ids and then calls the listener's onRefresh.
 */
package com.calravo.purchase.brand.notice;

import com.android.volley.VolleyError;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.app.model.BrandNoticeListResponse;
import com.calravo.purchase.brand.BrandListener;

import java.util.ArrayList;

class IdListCallback extends HttpCallback {
    final BrandNoticeManager manager;
    final BrandListener callback;

    IdListCallback(BrandNoticeManager manager, BrandListener callback) {
        super();
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onResponse(Object response) {
        BrandNoticeListResponse idResponse = (BrandNoticeListResponse) response;
        handleIdList(idResponse);
    }

    public void handleIdList(BrandNoticeListResponse response) {
        if (response != null && response.getData() != null) {
            BrandNoticeListResponse.Data data = response.getData();
            // 关注Id列表刷新
            final ArrayList<String> idList = data != null ? data.getIdList() : null;
            // A missing id list leaves the cache untouched, yet onRefresh still runs as long as
            // the response and its data are present.
            if (idList != null) {
                manager.favoriteIds.clear();
                manager.favoriteIds.addAll(idList);
            }
            callback.onRefresh();
        }
    }

    /**
     * On error the listener is never called and the cache is left as it was, so a later
     * fetchFavoriteIds call with an empty cache requests again.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        // 请求失败时不做处理
    }
}
