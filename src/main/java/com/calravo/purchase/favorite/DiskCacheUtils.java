/*
 * Picks a directory for disk caching, trying an app-specific folder on external storage first and
 * falling back to internal storage. External storage is used only when the caller asks for it, the
 * medium is mounted and write permission is granted; if the external folder can't be created, the
 * internal cache directory is used instead. A path built from the files directory is the last
 * resort when the system reports no cache directory.
 */
package com.calravo.purchase.favorite;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.calravo.core.utils.log.Logger;

import java.io.File;
import java.io.IOException;

/**
 * 磁盘缓存目录，默认使用{@link Context#getCacheDir()}目录
 */
public class DiskCacheUtils {

    /**
     * 获取磁盘缓存目录
     * 
     * @param context
     * @param preferExternal 外部存储,true表示使用外部空间
     * @param uniqueName 如果使用外部文件系统，非空子目录可定义
     * @return 磁盘缓存文件夹
     */
    public static File getDiskCacheDir(Context context, boolean preferExternal, String uniqueName) {
        File appCacheDir = null;
        // 当前支持外部存储并且SD已经准备好
        if (preferExternal && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && hasWritePermission(context)) {
            appCacheDir = getExternalCacheDir(context, uniqueName);
        }
        // Reached when external storage was not requested or not usable, or when
        // getExternalCacheDir returned null after mkdirs failed.
        if (appCacheDir == null) {
            // 使用内部存储
            appCacheDir = context.getCacheDir();
        }
        if (appCacheDir == null) {
            String cacheDirPath = context.getFilesDir().getPath() + context.getPackageName() + "/cache/";
            Logger.d("Can't define system cache directory! '%s' will be used.", cacheDirPath);
            appCacheDir = new File(cacheDirPath);
        }
        return appCacheDir;
    }

    /**
     * 定义外部缓存文件夹
     * 
     * @param context
     * @param uniqueName 唯一标识
     * @return 缓存文件夹，如果创建失败，则为NULL
     */
    private static File getExternalCacheDir(Context context, String uniqueName) {
        // Builds <external root>/Android/data/<package>/cache/<uniqueName> by hand; a null
        // uniqueName makes the File constructor throw.
        File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"),
                "data");
        File appCacheDir = new File(new File(dataDir, context.getPackageName()), "cache");
        File fixAppCacheDir = new File(appCacheDir, uniqueName);
        if (!fixAppCacheDir.exists()) {
            if (!fixAppCacheDir.mkdirs()) {
                Logger.e("Unable to create external cache directory");
                return null;
            }
            try {
                // The .nomedia marker keeps media scanners out of the cache; failing to create it
                // is only logged, and the directory is still returned.
                new File(fixAppCacheDir, ".nomedia").createNewFile();
            } catch (IOException e) {
                Logger.warn("Can't create \".nomedia\" file in application external cache directory");
            }
        }
        return fixAppCacheDir;
    }

    private static boolean hasWritePermission(Context context) {
        // Checks whether the calling process or this app holds WRITE_EXTERNAL_STORAGE.
        return context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

}
