/*
 * Builds a Volley RequestQueue from a disk cache and a BasicNetwork over either the given HTTP
 * stack or a default one.
 */
package com.calravo.core.network.factory;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * Makes the app's Volley queue (disk cache in the cache folder). The queue is returned unstarted:
 * the caller starts it.
 */
public class RequestQueueFactory {

    private static final String CACHE_DIR = "volley";

    /**
     * @param stack the HTTP stack, or null for HttpURLConnection (which honours the JVM proxy
     *              settings)
     */
    public static RequestQueue createRequestQueue(Context context, BaseHttpStack stack) {
        // The cache lives in a volley subfolder of the app's cache directory, which the system may
        // clear.
        File cacheDir = new File(context.getCacheDir(), CACHE_DIR);
        if (stack == null) {
            stack = new HurlStack();
        }
        // Nothing is started here; requests added before the caller calls start() wait in the
        // queue.
        return new RequestQueue(new DiskBasedCache(cacheDir), new BasicNetwork(stack));
    }
}
