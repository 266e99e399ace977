// Stand-in for Crashlytics (com.crashlytics): crash reporting with no service behind it; what would be
// reported goes to the log.
package com.crashlytics.android;

import com.calravo.core.utils.log.Logger;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    private static Crashlytics instance;

    public Crashlytics() {
        instance = this;
    }

    public static Crashlytics getInstance() {
        return instance;
    }

    public static void log(String message) {
        Logger.debug("Crashlytics", message);
    }

    /**
     * Logs only the throwable's toString, with no stack trace; Crashlytics records it as a
     * non-fatal report.
     */
    public static void logException(Throwable throwable) {
        Logger.error("Crashlytics", String.valueOf(throwable));
    }
}
