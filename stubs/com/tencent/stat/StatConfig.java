// Stand-in for Tencent MTA analytics (com.tencent.stat): its settings; no analytics service here.
package com.tencent.stat;

import android.content.Context;

public class StatConfig {

    private static String appKey;
    private static boolean debugEnable;

    public static void setAppKey(Context context, String key) {
        appKey = key;
    }

    public static void setDebugEnable(boolean enable) {
        debugEnable = enable;
    }
}
