/*
 * Answers connectivity questions from the ConnectivityManager's active network and extracts the
 * host from URLs. Every connectivity check goes through getActiveNetwork, and the is... variants
 * all forward to isNetworkAvailable. getHost tries Uri parsing first and falls back to cutting the
 * string by hand.
 */
package com.calravo.core.utils.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;

/**
 * Connectivity state and URL host helpers.
 */
public class NetworkUtils {

    /**
     * A null context or a missing service gives null, which every caller treats as having no
     * connection.
     */
    private static NetworkInfo getActiveNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isAvailable(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        // isConnected is checked as well, so an active Wi-Fi network that is still connecting
        // reports false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * "wifi", "2g", "3g", "4g", "mobile" or "none".
     */
    public static String getNetworkType(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // Any other active network is classed by its subtype; subtypes not listed below fall
        // through to "mobile".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            default:
                return "mobile";
        }
    }

    /**
     * The host of a URL ("http://a.b.com:80/x" gives "a.b.com"); a bare host is returned as given.
     */
    public static String getHost(String url) {
        if (url == null) {
            return null;
        }
        String host = Uri.parse(url).getHost();
        // Uri gives no host when the text has no "//" authority, as with "a.b.com:80/x"; in that
        // case the host is cut out by hand.
        if (host == null) {
            String rest = url;
            int scheme = rest.indexOf("://");
            if (scheme >= 0) {
                rest = rest.substring(scheme + 3);
            }
            int end = rest.length();
            // end becomes the earliest of the four delimiters. In "a.b.com:80/x?q" the ':' at 7
            // comes before the '/' at 10, so the host is "a.b.com". With none of the delimiters
            // the whole rest is kept, so "" gives "".
            for (char c : new char[]{'/', ':', '?', '#'}) {
                int i = rest.indexOf(c);
                if (i >= 0 && i < end) {
                    end = i;
                }
            }
            host = rest.substring(0, end);
        }
        return host;
    }

    public static String extractHost(String url) {
        return getHost(url);
    }

    public static String getDomain(String url) {
        return getHost(url);
    }
}
