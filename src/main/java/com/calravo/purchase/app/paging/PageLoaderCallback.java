package com.calravo.purchase.app.paging;

import com.android.volley.VolleyError;
import com.calravo.purchase.app.http.HttpCallback;

/**
 * Volley callback for one PageLoader request. It hands responses to the loader's handler and
 * always clears the loader's loading flag, so the next request can go out.
 */
class PageLoaderCallback extends HttpCallback {

    final PageLoader loader;

    PageLoaderCallback(PageLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onResponse(Object response) {
        handleData((PageResponse) response);
    }

    public void handleData(PageResponse response) {
        // Responses for a detached listener are dropped; loading is cleared but firstPage is kept.
        if (!loader.getListener().isAttached()) {
            loader.loading = false;
            return;
        }
        loader.handleResponse(response);
        loader.loading = false;
        // Cleared after the first handled reply, so every later page reaches onData with firstPage
        // false.
        loader.firstPage = false;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A network error leaves query and hasMore unchanged, so calling request() again retries
        // the same page.
        if (loader.getListener().isAttached()) {
            loader.getListener().onNetworkError(error, loader.loadedOnce);
        }
        loader.loading = false;
    }
}
