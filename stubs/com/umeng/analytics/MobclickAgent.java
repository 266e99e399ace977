// Stand-in for Umeng analytics and online config (com.umeng): no analytics service here, so nothing is sent,
// and online config parameters are never fetched (getConfigParams answers "", as Umeng does for a
// parameter it has not fetched).
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void setDebugMode(boolean debug) {
    }

    public static void onKillProcess(Context context) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void openActivityDurationTrack(boolean enable) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static String getConfigParams(Context context, String key) {
        return "";
    }
}
