/*
 * Collects settings for one HttpRequest and turns it into a TypedRequest at most once. The
 * constructor rejects a null queue or configuration and creates the request from url and method.
 * typed, both setListener variants and send all end in typed, which marks the builder executed and
 * drops its queue. After that, addHeader and every finishing call throw IllegalStateException. The
 * self-type B lets chained calls return the concrete subclass.
 */
package com.calravo.core.network.builder;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.calravo.core.network.UpdateCallback;
import com.calravo.core.network.http.HttpMethod;
import com.calravo.core.network.http.HttpRequest;
import com.calravo.core.utils.check.Preconditions;

/**
 * 请求构造器, 设置请求配置项。
 *
 * @param <B> 具体的实现类名
 */
public abstract class RequestBuilder<B extends RequestBuilder<B>> {

    protected final HttpRequest request;

    /**
     * Not final because markExecuted clears it once the request is handed over.
     */
    private RequestQueue queue;

    private final UpdateCallback configuration;

    protected boolean executed;

    public RequestBuilder(RequestQueue queue, UpdateCallback configuration, String url, HttpMethod method) {
        executed = false;
        Preconditions.checkNotNull(queue, "RequestQueue");
        Preconditions.checkNotNull(configuration, "NetWorkConfiguration");

        this.queue = queue;
        this.configuration = configuration;
        this.request = new HttpRequest(url, method);
    }

    /**
     * 设置header
     *
     * @param name
     * @param value
     */
    public B addHeader(String name, String value) {
        checkNotExecuted();
        request.addHeader(name, value);
        return (B) this;
    }

    protected final void checkNotExecuted() {
        if (executed) throw new IllegalStateException("RequestBuilder \u4e0d\u5e94\u8be5\u518d\u6b21\u4f7f\u7528\uff0c\u56e0\u4e3aafterRequest()\u65b9\u6cd5\u5df2\u7ecf\u8c03\u7528");
    }

    /**
     * 生成指定目标类型的请求，之后该构造器不可再使用
     *
     * @param cls
     */
    public <T> TypedRequest<T> typed(Class<T> cls) {
        Preconditions.checkNotNull(cls, "Target Class token");
        checkNotExecuted();
        // The builder's own request instance is handed to the TypedRequest together with the queue
        // and configuration.
        TypedRequest<T> typedRequest = new TypedRequest<T>(queue, configuration, request, cls);
        markExecuted();
        return typedRequest;
    }

    protected final void markExecuted() {
        executed = true;
        // Dropping the queue means a spent builder no longer references it; checkNotExecuted keeps
        // it from being used again.
        queue = null;
    }


    /**
     * 直接设置一个监听器
     *
     * @param listener
     */
    public TypedRequest<String> setListener(Response.Listener<String> listener) {
        checkNotExecuted();
        // The listener receives the response body as a String.
        TypedRequest typedRequest = typed(String.class);
        typedRequest.setListener(listener);
        return typedRequest;
    }


    /**
     * 直接设置一个监听器
     *
     * @param listener
     */
    public TypedRequest<String> setListener(Response.ErrorListener listener) {
        checkNotExecuted();
        TypedRequest typedRequest = typed(String.class);
        typedRequest.setListener(listener);
        return typedRequest;
    }

    /**
     * 直接发送请求，不解析返回内容
     */
    public Request<Void> send() {
        checkNotExecuted();
        // Void as the target type means the response is not parsed.
        return typed(Void.class).send();
    }
}
