/*
 * Volley success listener that hands the parsed response, unchanged and unchecked because of the
 * raw types, to the HttpCallback held by its HttpRequestCallback.
 */
package com.calravo.purchase.app.http;

import com.android.volley.Response;

class ResponseForwarder implements Response.Listener {
    final HttpRequestCallback owner;

    ResponseForwarder(HttpRequestCallback requestCallback) {
        owner = requestCallback;
    }

    @Override
    public void onResponse(Object response) {
        owner.callback.onResponse(response);
    }
}
