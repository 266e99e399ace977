/*
 * Registered on a Fresco producer context. When the image pipeline asks to cancel, it cancels the
 * pending fetch request.
 */
package com.calravo.purchase.app.util;

import com.facebook.imagepipeline.producers.BaseProducerContextCallbacks;
import com.facebook.imagepipeline.producers.NetworkFetcher;

class FetchCancellationCallbacks extends BaseProducerContextCallbacks {

    final VolleyNetworkFetcher owner;
    final VolleyNetworkFetcher.FetchRequest request;
    final NetworkFetcher.Callback callback;

    FetchCancellationCallbacks(VolleyNetworkFetcher parent,
                               VolleyNetworkFetcher.FetchRequest req,
                               NetworkFetcher.Callback cb) {
        owner = parent;
        request = req;
        callback = cb;
    }

    @Override
    public void onCancellationRequested() {
        request.cancel();
        // The callback hears of the cancellation only if the request reports itself canceled after
        // cancel().
        if (request.isCanceled()) {
            callback.onCancellation();
        }
    }
}
