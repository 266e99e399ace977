/*
 * Routes the app's log calls to android.util.Log. Each level has one core method (v, d, i, w, e)
 * that takes a tag and replaces a null message with the text "null". Every other name, with or
 * without a tag, forwards to one of those core methods. Methods that carry a Throwable call Log
 * directly instead. So the output of one level can be changed in a single place, and tagless calls
 * log under DEFAULT_TAG.
 */
package com.calravo.core.utils.log;

import android.util.Log;

/**
 * The app's logger over android.util.Log. Calls without a tag log under DEFAULT_TAG; the several
 * method names callers use map onto the five Log levels.
 */
public class Logger {

    public static final String DEFAULT_TAG = "calravo";

    /**
     * Gives the core methods a non-null message to pass to Log, so Logger.d(tag, null) writes the
     * text "null".
     */
    private static String text(String msg) {
        return msg == null ? "null" : msg;
    }

    // verbose
    public static void v(String tag, String msg) { Log.v(tag, text(msg)); }
    public static void verbose(String msg) { v(DEFAULT_TAG, msg); }
    public static void verbose(String tag, String msg) { v(tag, msg); }

    // debug
    public static void d(String tag, String msg) { Log.d(tag, text(msg)); }
    public static void debug(String msg) { d(DEFAULT_TAG, msg); }
    public static void debug(String tag, String msg) { d(tag, msg); }
    /**
     * Calls Log.d directly so the throwable's stack trace is logged with the message; it always
     * logs under DEFAULT_TAG.
     */
    public static void debug(String msg, Throwable tr) { Log.d(DEFAULT_TAG, text(msg), tr); }
    public static void log(String msg) { d(DEFAULT_TAG, msg); }
    public static void log(String tag, String msg) { d(tag, msg); }
    public static void logTag(String tag, String msg) { d(tag, msg); }
    public static void logWithTag(String tag, String msg) { d(tag, msg); }
    public static void tagDebug(String tag, String msg) { d(tag, msg); }
    public static void print(String msg) { d(DEFAULT_TAG, msg); }
    public static void detail(String msg) { d(DEFAULT_TAG, msg); }

    // info
    public static void i(String tag, String msg) { Log.i(tag, text(msg)); }
    public static void info(String msg) { i(DEFAULT_TAG, msg); }
    public static void info(String tag, String msg) { i(tag, msg); }
    public static void logInfo(String msg) { i(DEFAULT_TAG, msg); }
    public static void logMessage(String tag, String msg) { i(tag, msg); }
    public static void tagInfo(String tag, String msg) { i(tag, msg); }
    public static void printInfo(String msg) { i(DEFAULT_TAG, msg); }
    public static void notice(String msg) { i(DEFAULT_TAG, msg); }

    // warn
    public static void w(String tag, String msg) { Log.w(tag, text(msg)); }
    public static void warn(String msg) { w(DEFAULT_TAG, msg); }
    public static void warn(String tag, String msg) { w(tag, msg); }

    // error
    public static void e(String tag, String msg) { Log.e(tag, text(msg)); }
    public static void e(String msg) { e(DEFAULT_TAG, msg); }
    public static void error(String msg) { e(DEFAULT_TAG, msg); }
    public static void error(String tag, String msg) { e(tag, msg); }
    /**
     * Log.e with a throwable appends its stack trace; logError and the two-argument logException
     * forward here, so they also log under DEFAULT_TAG.
     */
    public static void error(String msg, Throwable tr) { Log.e(DEFAULT_TAG, text(msg), tr); }
    public static void logError(String msg) { e(DEFAULT_TAG, msg); }
    public static void logError(String msg, Throwable tr) { error(msg, tr); }
    public static void logException(String msg) { e(DEFAULT_TAG, msg); }
    public static void logException(String msg, Throwable tr) { error(msg, tr); }
    /**
     * The only error call that takes both a caller's tag and a throwable.
     */
    public static void logException(String tag, String msg, Throwable tr) { Log.e(tag, text(msg), tr); }
    public static void printError(String msg) { e(DEFAULT_TAG, msg); }
}
