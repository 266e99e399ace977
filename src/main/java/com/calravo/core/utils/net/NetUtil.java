/*
 * Writes cookies into, and reads them from, the shared WebView CookieManager, which is the store
 * the app's web views use.
 */
package com.calravo.core.utils.net;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Cookies of the WebView cookie store.
 */
public class NetUtil {

    /**
     * Sets one cookie ("name=value") for the host or URL.
     */
    public static void setCookie(Context context, String url, String cookie) {
        CookieManager manager = CookieManager.getInstance();
        manager.setAcceptCookie(true);
        manager.setCookie(url, cookie);
        // flush writes the cookie store to disk right away instead of waiting for a later sync.
        manager.flush();
    }

    /**
     * The cookies the store sends to the URL, by name.
     */
    public static Map<String, String> getCookies(Context context, String url) {
        Map<String, String> cookies = new HashMap<String, String>();
        String header = CookieManager.getInstance().getCookie(url);
        if (TextUtils.isEmpty(header)) {
            return cookies;
        }
        // For the header "a=1; b=x=y", only the first '=' in each part splits, giving a→1 and
        // b→x=y. Parts with no '=' or a leading '=' are skipped, and a repeated name keeps its
        // last value.
        for (String part : header.split(";")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                cookies.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
            }
        }
        return cookies;
    }
}
