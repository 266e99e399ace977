// Stand-in for Tencent MTA analytics (com.tencent.stat): its settings; no analytics service here.
package com.tencent.stat;

import android.content.Context;

public class StatConfig {

    public static void setAppKey(Context context, String key) {
    }

    public static void setDebugEnable(boolean enable) {
    }
}
