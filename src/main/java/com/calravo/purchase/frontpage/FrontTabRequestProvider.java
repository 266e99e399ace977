/*
 * Supplies request details to the FrontModel loader for FrontTabPresenter: an empty query falls
 * back to the presenter's query before paged parameters are added, the ad key is the presenter's
 * query3, filled lazily from the base API URL, and no further pages are ever reported.
 */
package com.calravo.purchase.frontpage;

import android.text.TextUtils;

import com.calravo.purchase.app.http.ApiParams;

class FrontTabRequestProvider extends FrontModel {
    final FrontTabPresenter presenter;

    FrontTabRequestProvider(FrontTabPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public String buildUrl(String query, int page) {
        if (TextUtils.isEmpty(query)) {
            query = presenter.getQuery();
        }
        return ApiParams.buildPagedQuery(query, page);
    }

    @Override
    public String getAdKey() {
        if (TextUtils.isEmpty(presenter.query3)) {
            presenter.query3 = presenter.getDefaultUrl();
        }
        return presenter.query3;
    }

    @Override
    public boolean hasMorePages() {
        return false;
    }
}
