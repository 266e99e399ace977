/*
 * Clears every cookie in the WebView cookie store and writes the change to storage, reporting
 * whether any cookies were there.
 */
package com.calravo.core.utils.cookie;

import android.content.Context;
import android.webkit.CookieManager;

/**
 * Clears the WebView cookie store.
 */
public class CookieUtil {

    /**
     * Returns true when the store held cookies before it was cleared.
     */
    public static boolean clearCookies(Context context) {
        CookieManager manager = CookieManager.getInstance();
        // Read before removal, since the store is empty afterwards.
        boolean had = manager.hasCookies();
        // The null callback means the caller is not told when the asynchronous removal ends; flush
        // then writes the store to persistent storage.
        manager.removeAllCookies(null);
        manager.flush();
        return had;
    }
}
