/*
 * Adds body setters to request builders. A null body is logged as an error and ignored, and each
 * setter returns the builder cast to B for chaining.
 */
package com.calravo.core.network.builder;

import com.android.volley.RequestQueue;
import com.calravo.core.network.UpdateCallback;
import com.calravo.core.network.http.HttpMethod;
import com.calravo.core.utils.log.Logger;

/**
 * 用于直接处理与body相关的操作。
 */
public abstract class BaseRequestBuilder<B extends BaseRequestBuilder<B>> extends RequestBuilder<B> {

    public BaseRequestBuilder(RequestQueue queue, UpdateCallback configuration, String url, HttpMethod method) {
        super(queue, configuration, url, method);
    }

    /**
     * 设置body体
     * 当body为空时，不会执行任何操作。
     *
     * @param body
     */
    public B setBody(byte[] body) {
        // Only null counts as missing: an empty array is still set, and a skipped null leaves any
        // earlier body in place.
        if (!bodyMissing(body)) {
            request.setBody(body);
        }
        // The unchecked cast holds as long as subclasses declare themselves as B, as
        // PostRequestBuilder does.
        return (B) this;
    }

    /**
     * 设置body体
     * 当body为空时，不会执行任何操作。
     *
     * @param body
     */
    public B setBody(String body) {
        if (!bodyMissing(body)) {
            // getBytes() encodes with the platform default charset.
            return setBody(body.getBytes());
        }
        return (B) this;
    }

    private boolean bodyMissing(Object body) {
        if (body == null) {
            Logger.error("\u9700\u8981\u8bbe\u7f6e\u975e\u7a7abody.");
        }
        return body == null;
    }

}
