/*
 * Lets Fresco's image pipeline load pictures over Volley. Fresco calls createFetchState once per
 * image, then fetch, which wraps the image URI in a cached GET FetchRequest. fetch also registers
 * cancellation callbacks on the producer context and then queues the request on the shared
 * RequestQueue. Volley parses the whole body into an in-memory stream, and the stream and error
 * listeners pass the result on to Fresco's callback.
 */
package com.calravo.purchase.app.util;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.producers.BaseNetworkFetcher;
import com.facebook.imagepipeline.producers.Consumer;
import com.facebook.imagepipeline.producers.FetchState;
import com.facebook.imagepipeline.producers.ProducerContext;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * Fresco network fetcher that downloads pictures with Volley GET requests.
 */
public class VolleyNetworkFetcher extends BaseNetworkFetcher<FetchState> {

    /**
     * Supplied by the caller and shared with any other Volley traffic; this class only adds
     * requests to it.
     */
    private final RequestQueue requestQueue;

    public VolleyNetworkFetcher(RequestQueue requestQueue) {
        this.requestQueue = requestQueue;
    }

    @Override
    public FetchState createFetchState(Consumer<EncodedImage> consumer, ProducerContext producerContext) {
        return new FetchState(consumer, producerContext);
    }

    @Override
    public void fetch(FetchState fetchState, Callback callback) {
        FetchRequest request = new FetchRequest(fetchState.getUri().toString(),
                new VolleyStreamListener(this, callback), new VolleyErrorListener(this, callback));
        // Registered before the request is queued, so a cancellation from Fresco can reach this
        // request and callback even while it is still waiting in the queue.
        fetchState.getContext().addCallbacks(new FetchCancellationCallbacks(this, request, callback));
        requestQueue.add(request);
    }

    /** GET of one picture; the body is handed on as a stream. */
    static class FetchRequest extends Request<InputStream> {
        private final Response.Listener<InputStream> listener;

        FetchRequest(String url, Response.Listener<InputStream> listener, Response.ErrorListener errorListener) {
            super(Method.GET, url, errorListener);
            this.listener = listener;
            // Lets Volley keep picture responses in its cache by the parsed cache headers, so a
            // repeat fetch of the same URL can skip the network.
            setShouldCache(true);
        }

        @Override
        protected Response<InputStream> parseNetworkResponse(NetworkResponse response) {
            // The whole body is already in memory as response.data; wrapping it in a
            // ByteArrayInputStream gives Fresco the stream it expects, and the cache entry comes
            // from the response headers.
            return Response.success((InputStream) new ByteArrayInputStream(response.data),
                    HttpHeaderParser.parseCacheHeaders(response));
        }

        @Override
        protected void deliverResponse(InputStream response) {
            listener.onResponse(response);
        }
    }
}
