/*
 * Volley error listener that passes any request error to a Fresco fetch callback as a failure.
 */
package com.calravo.purchase.app.util;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.imagepipeline.producers.NetworkFetcher;

class VolleyErrorListener implements Response.ErrorListener {
    final VolleyNetworkFetcher owner;
    final NetworkFetcher.Callback callback;

    VolleyErrorListener(VolleyNetworkFetcher parent, NetworkFetcher.Callback cb)
    {
        owner = parent;
        callback = cb;
    }

    public void onErrorResponse(VolleyError err) {
        callback.onFailure(err);
    }
}
