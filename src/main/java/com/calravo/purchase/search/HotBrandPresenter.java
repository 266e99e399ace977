/*
 * Requests the brand catalogue for the search screen and passes the reply to HotBrandCallback,
 * which calls back into this presenter's view and emptyView. The request body combines the fixed
 * module and function JSON with the hash HotBrandCallback saved from the previous reply. Before
 * any reply has been saved, an empty string is sent as the hash.
 */
package com.calravo.purchase.search;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.calravo.core.utils.prefs.PrefsUtils;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.app.base.ListFooterPresenter;
import com.calravo.purchase.app.http.ApiParams;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.http.RequestManager;
import com.calravo.purchase.app.model.SearchBrandResponse;
import com.calravo.purchase.app.model.SearchHotBrandResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 搜索界面的品牌分类
 */
public class HotBrandPresenter extends ListFooterPresenter<SearchBrandCallback, SearchHotBrandResponse> {
    /**
     * Set by the fragment's createView; HotBrandCallback calls showBrandData on it.
     */
    SearchBrandCallback view;

    public HotBrandPresenter() {
        super(true);
    }

    @Override
    protected void showFirstLoading() {
    }

    public void setView(SearchBrandCallback brandFragment) {
        view = brandFragment;
    }

    /**
     * The generic list callbacks are left empty; replies arrive through HotBrandCallback instead.
     */
    @Override
    public void onSuccess(SearchHotBrandResponse body) {

    }

    @Override
    public void onError(VolleyError error) {

    }

    public void loadBrandData() {
        // The loading indicator opened here is closed by HotBrandCallback on both success and
        // error.
        showActionLoading();
        RequestManager.getInstance().requestDefault(ApiUrls.API_BASE_URL, ApiParams.buildHashQuery(buildRequestParams(), getHash()),
                SearchBrandResponse.class,new HotBrandCallback(this));
    }

    private String getHash() {
        return PrefsUtils.getString(CalravoApplication.getAppContext(), "search_hot_brand_hash", "");
    }

    private String buildRequestParams() {
        Map<String, String> map = new HashMap<>();
        map.put("module", "search");
        map.put("function", "brand");
        return JSON.toJSONString(map);
    }

}
