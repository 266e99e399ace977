/*
 * Volley listener that passes a fetched InputStream to a Fresco fetch callback.
 */
package com.calravo.purchase.app.util;

import com.android.volley.Response;
import com.facebook.imagepipeline.producers.NetworkFetcher;

import java.io.InputStream;

class VolleyStreamListener implements Response.Listener<InputStream> {
    final VolleyNetworkFetcher owner;
    final NetworkFetcher.Callback callback;

    VolleyStreamListener(VolleyNetworkFetcher parent, NetworkFetcher.Callback cb)
    {
        owner = parent;
        callback = cb;
    }

    public void onResponse(InputStream stream)
    {
        deliverStream(stream);
    }

    public void deliverStream(InputStream stream)
    {
        try {
            // The length -1 tells Fresco that the response length is unknown. Any exception from
            // the callback is reported as a failure of the same fetch.
            callback.onResponse(stream, -1);
        }
        catch (Exception err) {
            callback.onFailure(err);
        }
    }
}
