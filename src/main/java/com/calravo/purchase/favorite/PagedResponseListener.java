package com.calravo.purchase.favorite;

import com.android.volley.VolleyError;
import com.calravo.purchase.app.http.HttpCallback;

import java.util.ArrayList;

class PagedResponseListener extends HttpCallback {
    final FavoriteLoader loader;
    /**
     * Whole list whose head part appendResponse keeps.
     */
    final ArrayList items;

    PagedResponseListener(FavoriteLoader loader, ArrayList items) {
        this.loader = loader;
        this.items = items;
    }

    @Override
    public void onResponse(Object packageResponse) {
        loader.loading = false;
        loader.getCallback().onLoadEnd();
        loader.appendResponse(packageResponse, items);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // On error only the flag is cleared; no callback is told.
        loader.loading = false;
    }
}
