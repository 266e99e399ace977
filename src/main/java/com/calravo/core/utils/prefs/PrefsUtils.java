/*
 * Reads and writes typed values in the app's default SharedPreferences. Every call looks up the
 * store afresh through getPreferences. The get/put overloads are chosen by the static type of the
 * default or the value, and the named getters and putters only forward to them. Writes use apply,
 * so a change is visible in memory at once and written to disk later.
 */
package com.calravo.core.utils.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes the app's default SharedPreferences. get/put pick the type from the default
 * or the value passed.
 */
public class PrefsUtils {

    public static SharedPreferences getPreferences(Context context) {
        // Both branches open the same default preferences file. context must not be null, since
        // getApplicationContext is called on it.
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext() != null
                ? context.getApplicationContext() : context);
    }

    public static SharedPreferences getPrefs(Context context) {
        return getPreferences(context);
    }

    public static String get(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    public static boolean get(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }

    /**
     * The literal type chooses the overload: get(ctx, k, 0) reads an int and get(ctx, k, 0L) reads
     * a long. Reading a key that was stored as another type throws ClassCastException.
     */
    public static int get(Context context, String key, int defValue) {
        return getPreferences(context).getInt(key, defValue);
    }

    public static long get(Context context, String key, long defValue) {
        return getPreferences(context).getLong(key, defValue);
    }

    public static String getString(Context context, String key, String defValue) {
        return get(context, key, defValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return get(context, key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        return get(context, key, defValue);
    }

    public static long getLong(Context context, String key, long defValue) {
        return get(context, key, defValue);
    }

    /**
     * Each put opens its own editor, so several puts are several separate writes.
     */
    public static void put(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static void put(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static void put(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static void put(Context context, String key, long value) {
        getPreferences(context).edit().putLong(key, value).apply();
    }

    public static void putString(Context context, String key, String value) {
        put(context, key, value);
    }

    public static void saveString(Context context, String key, String value) {
        put(context, key, value);
    }

    public static void putInt(Context context, String key, int value) {
        put(context, key, value);
    }

    public static void putLong(Context context, String key, long value) {
        put(context, key, value);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        put(context, key, value);
    }

    /**
     * value is unboxed, so a null Boolean throws NullPointerException.
     */
    public static void saveValue(Context context, String key, Boolean value) {
        put(context, key, value.booleanValue());
    }

    public static void remove(Context context, String key) {
        getPreferences(context).edit().remove(key).apply();
    }
}
