/*
 * Creates HTTP request builders bound to a Volley RequestQueue and a configuration callback, with
 * one instance per queue and one process-wide default. getInstance caches instances weakly per
 * queue under a class lock. getDefault returns the current default, which starts as an
 * UnconfiguredNetWork placeholder and only triggers a logged warning while unset. Configuration
 * and default status change only through settings() followed by done(). get and post each make a
 * new builder carrying this instance's queue and its configuration at that moment.
 */
package com.calravo.core.network;

import com.android.volley.RequestQueue;
import com.calravo.core.network.builder.GetRequestBuilder;
import com.calravo.core.network.builder.PostRequestBuilder;
import com.calravo.core.network.factory.NetworkProvider;
import com.calravo.core.utils.check.Preconditions;
import com.calravo.core.utils.log.Logger;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 核心的网络访问管理类。
 * 每一个实例都持有一个用于处理实现请求的队列，为了方便起见，我们提供一个默认实例
 * 使用方式类似以下两种方法：
 * <p/>
 * NetWork.getDefault().get(url);
 * 或者：
 * NetWork netWork = getInstance(requestQueue);
 * netWork.get(url);
 * 第二种方案缓存了生成的NetWork对象，对于同样的RequestQueue对象，
 * 会返回同样的NetWork对象
 */
public class NetWork {

    /**
     * volatile so a default set by done() on one thread is seen by getDefault on others.
     */
    private volatile static NetWork defaultNetWork = new UnconfiguredNetWork();
    /**
     * The map holds queues weakly and each value is a WeakReference. A strong value would keep its
     * own key alive, because every NetWork holds its queue strongly.
     */
    private static final Map<RequestQueue, WeakReference<NetWork>> netWorks = new WeakHashMap<>();

    private final RequestQueue requestQueue;
    /**
     * volatile so a configuration replaced by done() is seen by later get and post calls on any
     * thread.
     */
    private volatile UpdateCallback configuration;

    NetWork(RequestQueue requestQueue) {
        this.requestQueue = requestQueue;
        this.configuration = NetworkProvider.getNetWorker();
    }

    /**
     * 返回默认的NetWork对象。
     * 注意：在调用该方法之前，需要事先通过settings().setAsDefault().done()设置默认实例，
     * 否则只会打印警告，返回的对象在使用时会抛出异常。
     */
    public static NetWork getDefault() {
        checkDefaultSet();
        return defaultNetWork;
    }

    private static void checkDefaultSet() {
        if (isUnset()) {
            Logger.warn("\u9ed8\u8ba4\u7684NetWork\u8fd8\u6ca1\u8bbe\u7f6e\u3002\u60a8\u9700\u8981\u9996\u5148\u8bbe\u7f6e\u9ed8\u8ba4\u7684NetWork\uff0c\u901a\u8fc7\u4ee5\u4e0b\u4ee3\u7801 : \nnetWork(requestQueue).settings().setAsDefault().done(); ");
        }
    }

    private static boolean isUnset() {
        final Class<? extends NetWork> cls = defaultNetWork.getClass();
        // Exact class comparison, so any configured NetWork, whatever its class, counts as set.
        return UnconfiguredNetWork.class == cls;
    }

    /**
     * 根据RequestQueue获取NetWork对象
     *
     * @param requestQueue
     */
    public static synchronized NetWork getInstance(RequestQueue requestQueue) {
        Preconditions.checkNotNull(requestQueue, "RequestQueue");
        WeakReference<NetWork> ref = netWorks.get(requestQueue);
        NetWork netWork = ref == null ? null : ref.get();
        // Covers both a queue never seen and one whose cached NetWork was already collected;
        // either way a fresh instance replaces the entry.
        if (netWork == null) {
            netWork = new NetWork(requestQueue);
            netWorks.put(requestQueue, new WeakReference<>(netWork));
        }
        return netWork;
    }

    public GetRequestBuilder get(String url) {
        // The builder captures the configuration now, so a later done() does not change builders
        // already created.
        return new GetRequestBuilder(requestQueue, configuration, url);
    }

    public PostRequestBuilder post(String url) {
        return new PostRequestBuilder(requestQueue, configuration, url);
    }

    public Settings settings() {
        return new Settings();
    }

    public class Settings {

        private boolean asDefault;
        private UpdateCallback configuration;

        private Settings() {
            asDefault = false;
        }

        public Settings setAsDefault() {
            this.asDefault = true;
            return this;
        }

        public void done() {
            // The configuration is written before the default, so a thread that reads the new
            // default through the volatile field also sees its configuration.
            applyConfiguration();
            applyAsDefault();
        }

        private void applyConfiguration() {
            // Only a non-null value replaces the outer configuration; otherwise the one from
            // construction stays.
            if (configuration != null) {
                NetWork.this.configuration = configuration;
            }
        }

        private void applyAsDefault() {
            //设置defaultNetWork
            if (asDefault) {
                // Replaces any earlier default without checks.
                defaultNetWork = NetWork.this;
            }
        }
    }
}
