/*
 * Supplies request details to the FrontModel loader for FrontScrollPresenter, reading and writing
 * the presenter's package-private fields. buildUrl lets the presenter's ScrollOptions build the
 * URL and uses generic paged query parameters when no options are set or they return an empty
 * string. The ad key is cached lazily from the base API URL, and no further pages are ever
 * reported.
 */
package com.calravo.purchase.frontpage;

import android.text.TextUtils;

import com.calravo.purchase.app.http.ApiParams;

class ScrollRequestProvider extends FrontModel {

    final FrontScrollPresenter presenter;

    ScrollRequestProvider(FrontScrollPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public String buildUrl(String query, int page) {
        if (TextUtils.isEmpty(query)) {
            query = presenter.getQuery();
        }
        String url = null;
        if (presenter.frontData != null) {
            url = presenter.frontData.buildUrl(query, page);
        }
        // The generic paged query is used both when frontData is unset and when its buildUrl
        // returns null or an empty string.
        if (TextUtils.isEmpty(url)) {
            url = ApiParams.buildPagedQuery(query, page);
        }
        return url;
    }

    @Override
    public String getAdKey() {
        if (TextUtils.isEmpty(presenter.defaultUrl)) {
            presenter.defaultUrl = presenter.getDefaultUrl();
        }
        return presenter.defaultUrl;
    }

    @Override
    public boolean hasMorePages() {
        return false;
    }
}
