/*
 * Picks the app's files and cache folders, preferring external storage when it is mounted and
 * falling back to internal storage, and does the file work other utilities build on: recursive
 * delete, copy, write and free space. A name without a separator is taken as a file in the
 * internal files folder, and stream helpers close what they open while logging or returning
 * failures instead of leaving streams open.
 */
package com.calravo.core.utils.file;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.calravo.core.utils.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's storage folders and plain file operations. Directory paths returned as strings end
 * with a separator.
 */
public class FileUtils {

    private static final String TAG = "FileUtils";

    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean hasSdCard() {
        return isSdCardAvailable();
    }

    /**
     * The app's own files folder: on external storage when mounted, else internal.
     */
    public static File getAppFilesDir(Context context) {
        // getExternalFilesDir can return null even when storage reports mounted, so the null check
        // also covers that case.
        File dir = null;
        if (isSdCardAvailable()) {
            dir = context.getExternalFilesDir(null);
        }
        if (dir == null) {
            dir = context.getFilesDir();
        }
        // The result of mkdirs is ignored; it is false when the folder already exists, which is
        // the usual case.
        dir.mkdirs();
        return dir;
    }

    public static String getStoragePath(Context context) {
        // The trailing separator lets callers append a file name directly.
        return getAppFilesDir(context).getAbsolutePath() + File.separator;
    }

    public static String getStorageDirectory(Context context) {
        return getStoragePath(context);
    }

    public static String getAppDir(Context context) {
        return getStoragePath(context);
    }

    public static File getDiskCacheDir(Context context) {
        File dir = null;
        if (isSdCardAvailable()) {
            dir = context.getExternalCacheDir();
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        dir.mkdirs();
        return dir;
    }

    public static File getCacheDir(Context context) {
        return getDiskCacheDir(context);
    }

    /**
     * A plain string prefix test against the external storage root; null on either side gives
     * false.
     */
    public static boolean isExternalPath(String path) {
        File external = Environment.getExternalStorageDirectory();
        return path != null && external != null && path.startsWith(external.getAbsolutePath());
    }

    /**
     * A name with a separator is a path; a bare name is a file in the files folder.
     */
    public static boolean isFilePath(String name) {
        // "logs/a.txt" counts as a path, while "a.txt" is resolved against the files folder by
        // prepareFile and copyFile.
        return name != null && name.contains(File.separator);
    }

    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean fileExists(Context context, String path) {
        return fileExists(path);
    }

    public static boolean exists(Context context, String path) {
        return fileExists(path);
    }

    public static boolean delete(File file) {
        // A missing file or a null file returns false without doing anything.
        if (file == null || !file.exists()) {
            return false;
        }
        // Children are deleted first, depth-first, because File.delete fails on a folder that is
        // not empty.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // The children's results are ignored; the return value reports only whether
                    // the top entry went away.
                    delete(child);
                }
            }
        }
        return file.delete();
    }

    public static boolean deleteFile(Context context, String path) {
        return path != null && delete(new File(path));
    }

    /** Deletes the folder with what it holds; a folder that stays is an IOException. */
    public static boolean deleteDirectory(String path) throws IOException {
        // A null path returns false without throwing; a path that never existed returns true,
        // because the exists check fails after delete returns false.
        if (path != null && !delete(new File(path)) && new File(path).exists()) {
            throw new IOException("cannot delete " + path);
        }
        return path != null;
    }

    /**
     * Makes the folder of a download target and removes an old file of that name.
     */
    public static File prepareFile(Context context, String name) {
        // Bare names go to the internal files folder, not to getAppFilesDir, even when external
        // storage is mounted.
        File file = isFilePath(name) ? new File(name) : new File(context.getFilesDir(), name);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        if (file.exists()) {
            // The old file is removed so the download starts from an empty file; the result of the
            // delete is ignored.
            file.delete();
        }
        return file;
    }

    /** Copies a file; a bare name (no folder) is one in the app's files folder, as in prepareFile. */
    public static boolean copyFile(Context context, String from, String to) {
        InputStream in = null;
        try {
            in = new FileInputStream(isFilePath(from) ? new File(from) : new File(context.getFilesDir(), from));
            // Both ends follow the same bare-name rule, so copyFile(ctx, "a", "b") copies within
            // the internal files folder.
            return copyStream(in, isFilePath(to) ? to : new File(context.getFilesDir(), to).getPath());
        } catch (IOException e) {
            Logger.error(TAG, "copy " + from + " -> " + to + " failed: " + e);
            return false;
        } finally {
            // copyStream has already closed the stream when it was reached, and close ignores
            // IOExceptions, so closing it again here does no harm.
            close(in);
        }
    }

    /**
     * Writes the stream to the path (its folders are made) and closes the stream.
     */
    public static boolean copyStream(InputStream in, String path) {
        OutputStream out = null;
        try {
            File target = new File(path);
            if (target.getParentFile() != null) {
                target.getParentFile().mkdirs();
            }
            out = new FileOutputStream(target);
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            // The target was opened before the copy began, so a failed copy can leave a partly
            // written file at path.
            Logger.error(TAG, "write " + path + " failed: " + e);
            return false;
        } finally {
            // The input stream is closed in every case, so callers must not use it after this
            // call.
            close(in);
            close(out);
        }
    }

    /** Writes the bytes to the file, making its folders; the caller handles a failed write. */
    public static boolean writeFile(byte[] data, String path) throws IOException {
        OutputStream out = null;
        try {
            File target = new File(path);
            if (target.getParentFile() != null) {
                target.getParentFile().mkdirs();
            }
            out = new FileOutputStream(target);
            // The file is replaced, not appended to; an IOException goes to the caller after the
            // stream is closed.
            out.write(data);
            return true;
        } finally {
            close(out);
        }
    }

    /**
     * Free bytes on external storage when mounted, else on the data partition.
     */
    public static long getAvailableSpace() {
        File dir = isSdCardAvailable() ? Environment.getExternalStorageDirectory() : Environment.getDataDirectory();
        try {
            StatFs stat = new StatFs(dir.getPath());
            return stat.getAvailableBytes();
        } catch (Exception e) {
            // If StatFs throws an exception, the free space comes from File.getUsableSpace on the
            // same folder.
            return dir.getUsableSpace();
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                // A failure while closing is swallowed so it cannot hide the result or the
                // exception of the work that came before.
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
