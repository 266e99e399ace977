/*
 * Volley response listener bound to one TypedRequest, kept in target for this package.
 */
package com.calravo.core.network.builder;

import com.android.volley.Response;

class RequestForwarder implements Response.Listener {

    final TypedRequest target;

    RequestForwarder(TypedRequest target) {
        this.target = target;
    }

    @Override
    public void onResponse(Object response) {

    }
}
