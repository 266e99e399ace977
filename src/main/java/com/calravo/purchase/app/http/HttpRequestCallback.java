/*
 * Carries one request's parameters between the HostResolver and RequestManager.buildRequest. When
 * a host is resolved, it builds the request with the resolved value as the post target and the
 * original url's host for the Host header. It also wraps itself in a fresh ResponseForwarder and
 * ErrorRetryListener, which read its fields. Keeping the same resolver lets later errors ask it
 * for further hosts.
 */
package com.calravo.purchase.app.http;

import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.net.NetworkUtils;
import com.calravo.purchase.app.http.dns.HostResolver;

class HttpRequestCallback implements HostResolver.ResolveCallback {
    final RequestManager owner;
    final HttpCallback callback;
    final String url;
    final Class responseClass;
    final String apiPath;
    final RetryPolicy retryPolicy;
    final HostResolver retryRequest;
    final boolean enableRetry;

    HttpRequestCallback(RequestManager manager, HttpCallback httpCallback, String requestUrl, String requestPath, Class responseType, RetryPolicy policy, HostResolver resolver, boolean retry) {
        owner = manager;
        callback = httpCallback;
        url = requestUrl;
        apiPath = requestPath;
        responseClass = responseType;
        retryPolicy = policy;
        retryRequest = resolver;
        enableRetry = retry;
    }

    @Override
    public void onResolved(String host) {
        // No host means resolution failed. The caller gets a ServerError directly, and no request
        // is built, so ErrorRetryListener is not involved.
        if (host == null) {
            Logger.e("Http","");
            callback.onErrorResponse(new ServerError());
        } else {
            // The argument order matters: the original url's host goes first as finalHost (the
            // Host header), then the resolved host as the target, then the api path as the body.
            owner.buildRequest(NetworkUtils.getHost(url), host, apiPath, responseClass, new ResponseForwarder(this), new ErrorRetryListener(this), enableRetry, retryPolicy);
        }
    }
}
