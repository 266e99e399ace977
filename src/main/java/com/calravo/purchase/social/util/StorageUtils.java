/*
 * Singleton that works out the photo folder's absolute path and creates the folder on the way, so
 * callers get a path they can write into directly.
 */
package com.calravo.purchase.social.util;

import android.os.Environment;

import com.calravo.core.utils.file.FileUtils;
import com.calravo.purchase.CalravoApplication;

import java.io.File;

/**
 * Where the photo editor saves its pictures: the public Pictures folder when external storage
 * is mounted, else the app's files folder.
 */
public class StorageUtils {

    private static final StorageUtils INSTANCE = new StorageUtils();

    public static StorageUtils getInstance() {
        return INSTANCE;
    }

    private StorageUtils() {
    }

    public String getPhotoDirectory() {
        File dir = null;
        if (FileUtils.isSdCardAvailable()) {
            // A calravo subfolder of the shared Pictures directory.
            dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "calravo");
        }
        // Falls back when storage is unavailable or the public folder can't be made. mkdirs'
        // result is not checked, so the fallback path is returned either way.
        if (dir == null || !(dir.isDirectory() || dir.mkdirs())) {
            dir = new File(FileUtils.getAppFilesDir(CalravoApplication.getAppContext()), "photos");
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
