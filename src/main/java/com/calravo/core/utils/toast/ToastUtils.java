/*
 * Shows Android toasts from text or from string resources. Every public overload ends in the
 * private show(context, text, duration). That method drops calls with a null context or empty text
 * and builds the toast on the application context when there is one. The many public names differ
 * only in whether the duration is short or long.
 */
package com.calravo.core.utils.toast;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Shows toasts. A null context or an empty text shows nothing.
 */
public class ToastUtils {

    public static void show(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * context is checked here too, because getString is called on it before the private show can
     * test it for null.
     */
    public static void show(Context context, int textRes) {
        if (context != null) {
            show(context, context.getString(textRes), Toast.LENGTH_SHORT);
        }
    }

    private static void show(Context context, String text, int duration) {
        // Both null and "" return early, so no toast is ever shown empty.
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                text, duration).show();
    }

    public static void showShort(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    public static void showToast(Context context, String text) {
        show(context, text);
    }

    public static void showMessage(Context context, String text) {
        show(context, text);
    }

    public static void showText(Context context, String text) {
        show(context, text);
    }

    public static void showTip(Context context, String text) {
        show(context, text);
    }

    public static void showHint(Context context, String text) {
        show(context, text);
    }

    public static void showError(Context context, String text) {
        show(context, text);
    }

    public static void showSuccess(Context context, String text) {
        show(context, text);
    }

    public static void showShortRes(Context context, int textRes) {
        show(context, textRes);
    }

    public static void showToastRes(Context context, int textRes) {
        show(context, textRes);
    }

    /**
     * The int overload of showShort, chosen when a resource id is passed; it uses the short
     * duration, like show.
     */
    public static void showShort(Context context, int textRes) {
        show(context, textRes);
    }

    /**
     * Long counterpart of show(context, textRes); the null check guards the getString call.
     */
    public static void showLong(Context context, int textRes) {
        if (context != null) {
            show(context, context.getString(textRes), Toast.LENGTH_LONG);
        }
    }

    public static void showToast(Context context, int textRes) {
        show(context, textRes);
    }
}
