/*
 * Uses PackageManager and intents to check whether a package is installed, start its launcher
 * activity, and pass an APK URI to the system installer.
 */
package com.calravo.core.utils.system;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.calravo.core.utils.log.Logger;

/**
 * Installed packages: check, launch and install.
 */
public class PackageUtils {

    public static boolean isInstalled(Context context, String packageName) {
        if (context == null || packageName == null) {
            return false;
        }
        try {
            // Only the lookup's outcome matters: it throws NameNotFoundException when the package
            // is absent, which becomes false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return isInstalled(context, packageName);
    }

    /**
     * Starts the package's launcher activity; false when it has none.
     */
    public static boolean launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            Logger.warn("PackageUtils", "no launcher for " + packageName);
            return false;
        }
        // NEW_TASK lets a context that is not an activity, such as the application context, start
        // the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    /**
     * Hands the downloaded APK to the system installer.
     */
    public static void installApk(Context context, Uri apk, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A null mimeType falls back to the APK archive type.
        intent.setDataAndType(apk, mimeType == null ? "application/vnd.android.package-archive" : mimeType);
        // The read grant lets the installer open a content URI this app owns; NEW_TASK again
        // covers contexts that are not activities.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
