/*
 * Takes the error view built by the network error handler and has the presenter's list show it in
 * place of the empty view, offset by the options' header count.
 */
package com.calravo.purchase.frontpage;

import android.view.View;

import com.android.volley.VolleyError;
import com.calravo.purchase.app.http.error.ViewNetErrorHandler;

/**
 * Listener for error retry page
 */
class ErrorRetryListener implements ViewNetErrorHandler.ErrorViewCallback {
    final FrontListPresenter presenter;

    ErrorRetryListener(FrontListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onErrorView(View errorView, VolleyError error) {
        presenter.view.replaceEmptyView(errorView, presenter.listConfig.getHeaderCount());
    }
}
