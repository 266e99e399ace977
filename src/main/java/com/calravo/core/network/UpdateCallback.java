/*
 * Single-method hook that changes an HttpRequest in place and returns nothing.
 */
package com.calravo.core.network;

import com.calravo.core.network.http.HttpRequest;

/**
 * A NetWork's configuration: it updates every request (headers, body type) just before the
 * request is queued.
 */
public interface UpdateCallback {

    void update(HttpRequest request);
}
