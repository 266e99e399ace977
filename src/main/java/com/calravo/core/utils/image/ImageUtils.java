package com.calravo.core.utils.image;

import android.net.Uri;
import android.util.Base64;

import com.calravo.core.utils.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads image files for upload.
 */
public class ImageUtils {

    /**
     * The file behind a file Uri as Base64 (no line breaks), or "" when it can't be read.
     */
    public static String readImage(Uri uri) {
        if (uri == null || uri.getPath() == null) {
            return "";
        }
        InputStream in = null;
        try {
            in = new FileInputStream(uri.getPath());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            Logger.error("ImageUtils", "read " + uri + " failed: " + e);
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
