/*
 * RequestFilter that strips a single leading U+FEFF and then trims the rest.
 */
package com.calravo.core.network.filter.impl;

import com.calravo.core.network.filter.RequestFilter;

/**
 * Drops a leading byte-order mark and surrounding whitespace, which the JSON parser rejects.
 */
public class NetworkRequestFilter implements RequestFilter {

    @Override
    public String filter(String body) {
        if (body == null) {
            return null;
        }
        // trim() removes only characters up to the space, so the mark has to be cut separately
        // first.
        if (body.length() > 0 && body.charAt(0) == '\uFEFF') {
            body = body.substring(1);
        }
        return body.trim();
    }
}
