/*
 * Maps the two supported methods to Volley's integer method codes.
 */
package com.calravo.core.network.http;

import com.android.volley.Request;

/**
 * The HTTP methods a request builder can send, with Volley's method code.
 */
public enum HttpMethod {
    GET(Request.Method.GET),
    POST(Request.Method.POST);

    private final int volleyMethod;

    HttpMethod(int volleyMethod) {
        this.volleyMethod = volleyMethod;
    }

    /**
     * Read by TypedRequest's inner Volley request as its method argument.
     */
    public int getVolleyMethod() {
        return volleyMethod;
    }
}
