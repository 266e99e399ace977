/*
 * Handles the reply to the hot-brand request that HotBrandPresenter starts. On success it closes
 * the loading dialog and saves the reply's hash. A non-empty navigation list is cached as JSON; an
 * empty one is restored from that cache before the data goes to the presenter's view. With no
 * cache and no hot brands, the empty view is shown instead. On error it closes the dialog and
 * shows the empty view's error state.
 */
package com.calravo.purchase.search;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.prefs.PrefsUtils;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.model.Navigation;
import com.calravo.purchase.app.model.SearchBrandResponse;
import com.calravo.purchase.app.util.AppUtils;

import java.util.List;

class HotBrandCallback extends HttpCallback<SearchBrandResponse> {
    final HotBrandPresenter presenter;
    HotBrandCallback(HotBrandPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(SearchBrandResponse response) {
        Logger.debug("brand-->onResponse");
        presenter.dismissLoadingDialog();
        SearchBrandResponse.Data data = response.getData();
        if (data != null) {
            List<Navigation> navigationList = data.getNavigationList();
            List<Banner> banners = data.getHotbrandList();
            String hash = data.getHash();
            // The saved hash is read back by HotBrandPresenter.getHash and sent with the next
            // request.
            if (hash != null) {
                PrefsUtils.putString(CalravoApplication.getAppContext(), "search_hot_brand_hash", hash);
            }

            if (!AppUtils.isListEmpty(navigationList)) {
                PrefsUtils.putString(CalravoApplication.getAppContext(), "search_hot_brand_data", AppUtils.toJson(navigationList));

            } else {
                // 无导航数据时使用本地缓存
                String jString = PrefsUtils.getString(CalravoApplication.getAppContext(), "search_hot_brand_data", "");
                if (!TextUtils.isEmpty(jString)) {
                    try {
                        navigationList = JSON.parseArray(jString, Navigation.class);
                        data.setNavigationList(navigationList);
                    } catch (Exception ex) {
                        // A cache that fails to parse is only logged, and the data keeps its empty
                        // navigation list.
                        Logger.debug(ex.toString());
                    }
                } else {
                    // With no cached navigation and no hot brands there is nothing to list, so
                    // showBrandData is not called.
                    if (AppUtils.isListEmpty(banners)) {
                        presenter.emptyView.showEmpty();
                        return;
                    }
                }
            }
            presenter.view.showBrandData(data);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.debug("brand-->onErrorResponse");
        presenter.dismissLoadingDialog();
        presenter.emptyView.showError();
    }

}
