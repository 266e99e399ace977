/*
 * Adapts HttpCallback to a ListFooterPresenter, forwarding each successful response object to
 * onSuccess and each VolleyError to onError.
 */
package com.calravo.purchase.app.base;

import com.android.volley.VolleyError;
import com.calravo.purchase.app.http.HttpCallback;

class ResponseCallback extends HttpCallback {
    final ListFooterPresenter presenter;

    ResponseCallback(ListFooterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Object o) {
        presenter.onSuccess(o);
    }

    @Override
    public void onErrorResponse(VolleyError e) {
        presenter.onError(e);
    }
}
