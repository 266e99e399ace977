package com.calravo.purchase.view.photocropper;

import android.net.Uri;

import com.calravo.purchase.CalravoApplication;

import java.io.File;

/**
 * Settings of one photo crop: the file the photo is taken into and the crop is written to, and
 * the crop's shape and size. uri, outputUri and captureUri are the same file.
 */
public class CropConfig {

    public static final String CROP_TYPE = "image/*";
    public static final String OUTPUT_FORMAT = "JPEG";
    public static final int DEFAULT_SIZE = 300;

    public Uri uri;
    public Uri outputUri;
    public Uri captureUri;

    public String type = CROP_TYPE;
    public String outputFormat = OUTPUT_FORMAT;
    public boolean crop = true;
    public boolean scale = true;
    public boolean returnData = false;
    public boolean noFaceDetection = true;
    public boolean scaleUpIfNeeded = true;
    public int aspectX = 1;
    public int aspectY = 1;
    public int outputX = DEFAULT_SIZE;
    public int outputY = DEFAULT_SIZE;

    public CropConfig() {
        File dir = CalravoApplication.getAppContext().getExternalCacheDir();
        if (dir == null) {
            dir = CalravoApplication.getAppContext().getCacheDir();
        }
        uri = Uri.fromFile(new File(dir, "crop_" + System.currentTimeMillis() + ".jpg"));
        outputUri = uri;
        captureUri = uri;
    }
}
