/*
 * Builder for POST requests: it fixes the method to HttpMethod.POST and inherits the header, body
 * and finishing calls.
 */
package com.calravo.core.network.builder;

import com.android.volley.RequestQueue;
import com.calravo.core.network.UpdateCallback;
import com.calravo.core.network.http.HttpMethod;

/**
 * 用于创建POST请求
 */
public class PostRequestBuilder extends BaseRequestBuilder<PostRequestBuilder> {

    public PostRequestBuilder(RequestQueue queue, UpdateCallback configuration, String url) {
        super(queue, configuration, url, HttpMethod.POST);
    }
}
