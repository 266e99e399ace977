// Stand-in for Tencent MTA analytics (com.tencent.stat): no analytics service here, so nothing is sent.
package com.tencent.stat;

import android.content.Context;

public class StatService {

    public static void trackCustomEvent(Context context, String eventId, String... args) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
