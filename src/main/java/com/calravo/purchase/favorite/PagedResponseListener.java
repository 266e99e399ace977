package com.calravo.purchase.favorite;

import com.android.volley.VolleyError;
import com.calravo.purchase.app.http.HttpCallback;

import java.util.ArrayList;

class PagedResponseListener extends HttpCallback {
    final FavoriteLoader loader;
    /**
     * The items the remove request was sent for, handed to applyRemoveResponse.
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
        loader.applyRemoveResponse(packageResponse, items);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // On error the flag is cleared and the callback is told the load ended.
        loader.loading = false;
        loader.getCallback().onLoadEnd();
    }
}
