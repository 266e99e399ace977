/*
 * Wraps an HttpRequest in a Volley request whose response is filtered, parsed into T and passed to
 * the listeners held here. The setters only store values. send() applies the UpdateCallback, picks
 * the retry policy and queues an inner VolleyRequest that reads its headers, body and content type
 * from the same HttpRequest. Volley's worker calls parse() through parseNetworkResponse, and
 * delivery reads the listener fields only at that moment.
 */
package com.calravo.core.network.builder;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.calravo.core.network.UpdateCallback;
import com.calravo.core.network.filter.RequestFilter;
import com.calravo.core.network.http.HttpRequest;
import com.calravo.core.utils.log.Logger;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * A request whose response body is parsed into T: String gives the body itself, Void parses
 * nothing, any other class is read from the JSON body with fastjson. send() (or
 * setRetryPolicy, the last call of a chain) queues it once.
 */
public class TypedRequest<T> {

    private static final String TAG = "TypedRequest";

    private final RequestQueue queue;
    private final UpdateCallback configuration;
    /**
     * Shared with the inner request, which reads it when Volley sends, after send() has let the
     * configuration change it.
     */
    private final HttpRequest request;
    private final Class<T> cls;

    private Response.Listener<T> listener;
    private Response.ErrorListener errorListener;
    private RequestFilter requestFilter;
    private boolean retryEnabled = true;
    private RetryPolicy retryPolicy;
    /**
     * Set by the first send(), so later sends return this request instead of queuing another one.
     */
    private Request<T> sent;

    TypedRequest(RequestQueue queue, UpdateCallback configuration, HttpRequest request, Class<T> cls) {
        this.queue = queue;
        this.configuration = configuration;
        this.request = request;
        this.cls = cls;
    }

    public TypedRequest<T> setListener(Response.Listener<T> listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Overload chosen by argument type; it stores the error listener exactly as setErrorListener
     * does.
     */
    public TypedRequest<T> setListener(Response.ErrorListener errorListener) {
        return setErrorListener(errorListener);
    }

    public TypedRequest<T> setErrorListener(Response.ErrorListener errorListener) {
        this.errorListener = errorListener;
        return this;
    }

    public TypedRequest<T> setRequestFilter(RequestFilter requestFilter) {
        this.requestFilter = requestFilter;
        return this;
    }

    /**
     * With retries off Volley tries once, keeping the policy's timeout.
     */
    public TypedRequest<T> setRetryEnabled(boolean retryEnabled) {
        // Read only in send(), so it must be set before the request goes out.
        this.retryEnabled = retryEnabled;
        return this;
    }

    /**
     * Sets the policy and sends the request (it ends the builder chain).
     */
    public Request<T> setRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
        return send();
    }

    /**
     * Queues the request; later calls return the request already queued.
     */
    public synchronized Request<T> send() {
        // The check and the assignment both run under the lock, so two threads calling send()
        // still queue only one request.
        if (sent != null) {
            return sent;
        }
        // Runs first so that any headers or content type it adds are in place before Volley asks
        // for them.
        configuration.update(request);
        VolleyRequest volleyRequest = new VolleyRequest();
        RetryPolicy policy = retryPolicy;
        if (policy == null) {
            policy = new DefaultRetryPolicy();
        }
        if (!retryEnabled) {
            // Keeps the chosen timeout but allows zero retries with a multiplier of 1, so the
            // timeout never grows.
            policy = new DefaultRetryPolicy(policy.getCurrentTimeout(), 0, 1f);
        }
        volleyRequest.setRetryPolicy(policy);
        // Responses are neither stored in nor served from Volley's cache.
        volleyRequest.setShouldCache(false);
        sent = volleyRequest;
        queue.add(volleyRequest);
        return volleyRequest;
    }

    /**
     * Parses a body into the requested type.
     */
    T parse(String body) {
        if (requestFilter != null) {
            body = requestFilter.filter(body);
        }
        if (cls == Void.class) {
            // The success listener then receives null.
            return null;
        }
        if (cls == String.class) {
            return cls.cast(body);
        }
        // A fastjson error here is caught by parseNetworkResponse and turned into a ParseError.
        return JSON.parseObject(body, cls);
    }

    private class VolleyRequest extends Request<T> {

        VolleyRequest() {
            // No error listener goes to Volley; errors reach the caller through the deliverError
            // override.
            super(request.getMethod().getVolleyMethod(), request.getUrl(), null);
        }

        @Override
        protected Response<T> parseNetworkResponse(NetworkResponse response) {
            String body;
            try {
                // The charset comes from the Content-Type header, or UTF-8 when the header names
                // none.
                body = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // An unknown charset name falls back to the platform default.
                body = new String(response.data);
            }
            try {
                return Response.success(parse(body), HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                Logger.error(TAG, "parse " + getUrl() + " as " + cls.getSimpleName() + " failed: " + e);
                // Any filter or parse failure becomes a ParseError, which Volley passes to
                // deliverError.
                return Response.error(new ParseError(e));
            }
        }

        @Override
        protected void deliverResponse(T response) {
            // Without a listener, the parsed value is dropped.
            if (listener != null) {
                listener.onResponse(response);
            }
        }

        @Override
        public void deliverError(VolleyError error) {
            // The failure is logged even when no error listener is set.
            Logger.warn(TAG, "request " + getUrl() + " failed: " + error);
            if (errorListener != null) {
                errorListener.onErrorResponse(error);
            }
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            return request.getHeaders();
        }

        @Override
        public byte[] getBody() throws AuthFailureError {
            return request.getBody();
        }

        @Override
        public String getBodyContentType() {
            // A null type falls back to Volley's own default content type.
            return request.getBodyContentType() != null ? request.getBodyContentType() : super.getBodyContentType();
        }
    }
}
