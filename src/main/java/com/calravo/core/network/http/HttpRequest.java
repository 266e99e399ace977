/*
 * Mutable holder that request builders fill, and that UpdateCallback and TypedRequest read and
 * change before queuing.
 */
package com.calravo.core.network.http;

import java.util.HashMap;
import java.util.Map;

/**
 * What a request builder collects: URL, method, headers and body.
 */
public class HttpRequest {

    private final String url;
    private final HttpMethod method;
    /**
     * Keyed by name, so adding the same header twice keeps only the later value.
     */
    private final Map<String, String> headers = new HashMap<String, String>();
    private byte[] body;
    private String bodyContentType;

    public HttpRequest(String url, HttpMethod method) {
        this.url = url;
        this.method = method;
    }

    public String getUrl() {
        return url;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    /**
     * Returns the live map, so changes a caller makes to it alter this request.
     */
    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public byte[] getBody() {
        return body;
    }

    /**
     * Null until set; TypedRequest then falls back to Volley's default type.
     */
    public String getBodyContentType() {
        return bodyContentType;
    }

    public void setBodyContentType(String bodyContentType) {
        this.bodyContentType = bodyContentType;
    }
}
