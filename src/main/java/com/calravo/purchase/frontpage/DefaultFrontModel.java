/*
 * Ties FrontModel to a FrontListPresenter: the request URL, the ad key and the more-pages flag are
 * all read from the presenter and its list options on each call.
 */
package com.calravo.purchase.frontpage;

import android.text.TextUtils;

/**
 * Default implementation for FrontModel
 *
 */
class DefaultFrontModel extends FrontModel {
    final FrontListPresenter presenter;

    DefaultFrontModel(FrontListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public String buildUrl(String nextQuery, int page) {

        // An empty or null next query falls back to the presenter's query, as after refresh resets
        // nextQuery.
        String formalQuery = TextUtils.isEmpty(nextQuery) ? presenter.getQuery() : nextQuery;
        return presenter.listConfig.requestUrl(formalQuery, page, presenter.getPageOffset());

    }

    @Override
    public String getAdKey() {
        // The key is cached on the presenter after the first non-empty lookup.
        if (TextUtils.isEmpty(presenter.adKey)) {
            presenter.adKey = presenter.getTemplateKey();
        }
        return presenter.adKey;
    }

    @Override
    public boolean hasMorePages() {
        return presenter.listConfig.isHideEmpty();
    }
}
