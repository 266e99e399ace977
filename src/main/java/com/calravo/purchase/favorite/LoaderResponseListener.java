/*
 * Receives a loader's page response and feeds it back: it clears the loading flag, ends the
 * loading UI, then applies the data or reports the error.
 */
package com.calravo.purchase.favorite;

import android.util.Log;

import com.android.volley.VolleyError;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.app.util.AppUtils;

class LoaderResponseListener extends HttpCallback {
    final FavoriteLoader loader;

    LoaderResponseListener(FavoriteLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onResponse(Object packageResponse) {
        Log.i("shopFav", "repose");
        // Cleared first so that callbacks can start the next request.
        loader.loading = false;
        loader.getCallback().onLoadEnd();
        loader.applyResponse(packageResponse);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        loader.loading = false;
        loader.getCallback().onLoadEnd();
        // The flag tells the callback whether rows are already listed.
        loader.getCallback().onError(error, !AppUtils.isListEmpty(loader.getItemList()));
    }
}
