/*
 * Stands in as the default NetWork until one is set: it is built with a null queue, and get, post
 * and settings throw UnsupportedOperationException. Fetching the default too early therefore fails
 * only when it is first used.
 */
package com.calravo.core.network;

import com.calravo.core.network.builder.GetRequestBuilder;
import com.calravo.core.network.builder.PostRequestBuilder;

/**
 * 作为默认的NetWork对象，表示还未完成配置。
 */
class UnconfiguredNetWork extends NetWork {

    UnconfiguredNetWork() {
        super(null);
    }

    private void checkDefaultSet() {
        throw new UnsupportedOperationException();
    }

    @Override
    public GetRequestBuilder get(String url) {
        checkDefaultSet();
        return null;
    }

    @Override
    public PostRequestBuilder post(String url) {
        checkDefaultSet();
        return null;
    }

    @Override
    public Settings settings() {
        checkDefaultSet();
        return null;
    }
}
