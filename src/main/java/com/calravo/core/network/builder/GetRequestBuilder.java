/*
 * RequestBuilder subclass that fixes the HTTP method to GET and passes the queue, configuration
 * and URL through unchanged.
 */
package com.calravo.core.network.builder;

import com.android.volley.RequestQueue;
import com.calravo.core.network.UpdateCallback;
import com.calravo.core.network.http.HttpMethod;

/**
 * 用于创建GET请求
 */
public class GetRequestBuilder extends RequestBuilder<GetRequestBuilder> {

    public GetRequestBuilder(RequestQueue queue, UpdateCallback configuration, String url) {
        super(queue, configuration, url, HttpMethod.GET);
    }
}
