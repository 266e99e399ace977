/*
 * Process-wide singleton that caches the ids of followed brands in favoriteIds, plus a static
 * helper that changes the follow list. fetchFavoriteIds fills the cache from the server only when
 * it is empty, and IdListCallback replaces its contents. containsId, addId and removeId let other
 * code query and adjust the cache locally. sendFavoriteRequest wraps the caller's BrandListener in
 * DeleteResponseCallback, so success arrives as onRefresh and failure as onSelect.
 */
package com.calravo.purchase.brand.notice;

import com.alibaba.fastjson.JSON;
import com.calravo.purchase.app.http.ApiParams;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.http.RequestManager;
import com.calravo.purchase.app.model.BrandNoticeListResponse;
import com.calravo.purchase.brand.BrandListener;

import java.util.ArrayList;
import java.util.HashMap;

public class BrandNoticeManager {

    private static BrandNoticeManager instance;

    /**
     * Package-visible so that IdListCallback can refill it; addId keeps it free of duplicates.
     */
    ArrayList<String> favoriteIds = new ArrayList<String>();

    private BrandNoticeManager() {

    }

    public static BrandNoticeManager getInstance() {
        if (instance == null) {
            synchronized (BrandNoticeManager.class) {
                instance = new BrandNoticeManager();
            }
        }
        return instance;
    }

    /**
     * function names the server action, such as remove from the list screen, and ids is a JSON
     * array string of brand ids.
     */
    public static void sendFavoriteRequest(String ids, final String function, final BrandListener callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("module", "favorite");
        params.put("function", function);
        RequestManager.getInstance().requestDefault(ApiUrls.API_BASE_URL, ApiParams.buildBrandQuery(JSON.toJSONString(params), ids),
                BrandNoticeListResponse.class, new DeleteResponseCallback(callback));
    }

    private void loadFavoriteIds(final BrandListener callback, int pageNo, int pageSize) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("module", "favorite");
        params.put("function", "getIds");
        RequestManager.getInstance().requestDefault(ApiUrls.API_BASE_URL,
                ApiParams.buildDetailQuery(JSON.toJSONString(params), "brand", pageNo, pageSize), BrandNoticeListResponse.class,
                new IdListCallback(this, callback));
    }

    /**
     * When the cache is not empty, nothing is requested and the callback is never called.
     */
    public void fetchFavoriteIds(final BrandListener callback, int pageNo, int pageSize) {
        if (favoriteIds.size() == 0) {
            loadFavoriteIds(callback, pageNo, pageSize);
        }
    }

    public boolean containsId(String id) {
        return favoriteIds.contains(id);
    }

    public void removeId(String id) {
        if (favoriteIds.contains(id)) {
            favoriteIds.remove(id);
        }
    }

    public void addId(String id) {
        if (!favoriteIds.contains(id)) {
            favoriteIds.add(id);
        }
    }

    public void clearIds() {
        if (favoriteIds != null) {
            favoriteIds.clear();
        }
    }
}
