/*
 * Volley error listener for one request that first logs the error. It asks the request's
 * HostResolver for the next host only when three things hold: the retry policy allows it,
 * RetryChecker accepts the error, and the resolver has retries left. Otherwise the error goes to
 * the caller's HttpCallback.
 */
package com.calravo.purchase.app.http;

import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.calravo.core.utils.log.Logger;

class ErrorRetryListener implements Response.ErrorListener {

    final HttpRequestCallback owner;

    ErrorRetryListener(HttpRequestCallback requestCallback) {
        owner = requestCallback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.d("Http", "NetWorkError-->" + error);
        if (shouldRetry(owner.retryPolicy)
                && RetryChecker.getInstance().isRetryableError(error)
                && owner.retryRequest.hasRetriesLeft()) {
            // Resolve next host
            owner.retryRequest.resolveNext(owner.url);
        } else {
            // Call the callback
            owner.callback.onErrorResponse(error);
        }
    }

    private boolean shouldRetry(RetryPolicy policy) {
        // A policy that is not a CountedRetryPolicy always allows retries. A CountedRetryPolicy
        // blocks them only when its max retry number is 0.
        return !(policy instanceof CountedRetryPolicy) || ((CountedRetryPolicy) policy).getMaxRetryNum() != 0;
    }
}
