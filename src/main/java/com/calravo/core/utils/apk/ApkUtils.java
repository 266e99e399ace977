/*
 * Reads the package name from an APK file on disk without installing it, through the package
 * manager's archive parser.
 */
package com.calravo.core.utils.apk;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * Facts read from an APK file.
 */
public class ApkUtils {

    /**
     * The package name inside the APK at path, or null when it can't be parsed.
     */
    public static String getPackageName(Context context, String path) {
        if (context == null || path == null) {
            return null;
        }
        // Flags 0 asks for the basic package info only.
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path, 0);
        return info == null ? null : info.packageName;
    }
}
