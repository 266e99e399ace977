/*
 * Supplies one shared UpdateCallback that gives POST requests a UTF-8 form content type when none
 * has been set.
 */
package com.calravo.core.network.factory;

import com.calravo.core.network.UpdateCallback;
import com.calravo.core.network.http.HttpMethod;
import com.calravo.core.network.http.HttpRequest;

/**
 * Gives the default NetWork configuration: POST bodies go as UTF-8 form data.
 */
public class NetworkProvider {

    public static final String FORM_CONTENT_TYPE = "application/x-www-form-urlencoded; charset=UTF-8";

    private static final UpdateCallback DEFAULT = new UpdateCallback() {
        @Override
        public void update(HttpRequest request) {
            // A type set earlier wins and GET requests are left alone; TypedRequest applies this
            // in send(), before Volley reads the type.
            if (request.getMethod() == HttpMethod.POST && request.getBodyContentType() == null) {
                request.setBodyContentType(FORM_CONTENT_TYPE);
            }
        }
    };

    public static UpdateCallback getNetWorker() {
        return DEFAULT;
    }
}
