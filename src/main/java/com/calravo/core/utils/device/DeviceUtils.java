/*
 * Static device and build checks. An id comes from the system settings, the version name comes
 * from the app's own package info (with failures logged and turned into an empty string), and
 * boolean checks compare the running API level or the manufacturer string.
 */
package com.calravo.core.utils.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.calravo.core.utils.log.Logger;

/**
 * Device and app version facts.
 */
public class DeviceUtils {

    /**
     * A stable device id: the Android id, or "000000000000000" when there is none.
     */
    @SuppressLint("HardwareIds")
    public static String getImei(Context context) {
        String id = null;
        if (context != null) {
            // The ANDROID_ID secure setting, read through the content resolver.
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // A null context, a null value or an empty value all give the fixed fallback string.
        return TextUtils.isEmpty(id) ? "000000000000000" : id;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Never null: missing package info or a missing version name gives an empty string.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * The version name the server is told about ("client_version").
     */
    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Any exception, including the NullPointerException from a null context, is caught and
            // logged, and null is returned.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            Logger.error("DeviceUtils", "no package info: " + e);
            return null;
        }
    }

    public static boolean hasHoneycomb() {
        // Each version check compares the running API level with a fixed platform code, so the
        // answer never changes while the app runs.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean isHoneycombOrLater() {
        return hasHoneycomb();
    }

    public static boolean hasKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * Property animations (the label ripple) need Honeycomb.
     */
    public static boolean isAnimationSupported() {
        return hasHoneycomb();
    }

    /**
     * The photo picker and editor need Ice Cream Sandwich.
     */
    public static boolean isSdkSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    /**
     * Notification priority exists from Jelly Bean.
     */
    public static boolean supportsPriority() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    /**
     * Devices whose password fields break when the mask character is replaced (Meizu).
     */
    public static boolean isSpecialDevice() {
        String manufacturer = Build.MANUFACTURER;
        // A lower-cased substring match on the manufacturer, so any letter case in the build
        // string matches.
        return manufacturer != null && manufacturer.toLowerCase().contains("meizu");
    }
}
