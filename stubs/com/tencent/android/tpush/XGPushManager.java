// Stand-in for Tencent XG push (com.tencent.android.tpush): the push service can't be reached from here, so
// a registration ends in its failure callback (on the main thread), with no token.
package com.tencent.android.tpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class XGPushManager {

    /** Error code of a registration whose push server could not be reached. */
    public static final int ERROR_SERVER_UNREACHABLE = 10004;

    public static void registerPush(Context context, final XGIOperateCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFail(null, ERROR_SERVER_UNREACHABLE, "push server unreachable");
            }
        });
    }

    /**
     * Does nothing here, while XG's unregisterPush stops push delivery to the device.
     */
    public static void unregisterPush(Context context) {
    }
}
