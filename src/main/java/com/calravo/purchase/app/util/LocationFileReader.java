/*
 * Singleton that reads the location data file as one string. It tries an external files-dir copy,
 * then an internal app file, and falls back to the bundled assets copy. parseAreaIdAsync hands the
 * reading and the area lookup to a LocationParseTask, which runs apart from the caller.
 */
package com.calravo.purchase.app.util;

import android.content.Context;

import com.calravo.core.utils.file.FileUtils;
import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.CalravoApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 文件描述：地区文件解析类
 */

public class LocationFileReader {
    private LocationFileReader() {

    }

    private static LocationFileReader instance = null;

    public static LocationFileReader getInstance() {
        if (instance == null) {
            instance = new LocationFileReader();
        }
        return instance;
    }

    /**
     * Lines are joined with no separator, so the result is the whole file with line breaks
     * removed. Any exception is logged and gives null.
     */
    public StringBuffer readLocationFile(Context x) {
        try {
            InputStreamReader inputStreamReader = new InputStreamReader(openLocationStream(getLocationFilePath(), x));
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String line;
            StringBuffer buffer = new StringBuffer("");
            while ((line = bufferedReader.readLine()) != null) {
                buffer.append(line);
            }
            return buffer;
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
        return null;
    }

    public String getLocationFilePath() {
        // With no usable external files dir, the plain name "location.txt" is returned.
        // openLocationStream then opens it as an internal app file.
        if (FileUtils.isSdCardAvailable() && CalravoApplication.getAppContext().getExternalFilesDir("") != null) {
            return CalravoApplication.getAppContext().getExternalFilesDir("").getAbsolutePath() + File.separator + "location.txt";
        } else {
            return "location.txt";
        }
    }

    // 打开一个地区数据流，读取失败时使用assets中的默认文件
    private InputStream openLocationStream(String dirName, Context x) throws IOException {
        InputStream is = null;
        FileInputStream fis = null;
        try {
            // A path found on disk is opened directly. Otherwise the same string goes to
            // openFileInput, and any exception from either branch is only logged.
            if (FileUtils.fileExists(dirName)) {
                fis = new FileInputStream(dirName);
                Logger.info("yedr", "read [External-SD]Android/data/package/files/ download file OK");
            } else {
                fis = CalravoApplication.getAppContext().openFileInput(dirName);
                Logger.info("yedr", "read [Internal-SD]package/files/ download file OK");
            }
            is = fis;
        } catch (Exception e) {
            Logger.error("yedr", e.getMessage());
        } finally {
            // The finally block makes a failed or missing local file fall back to the assets copy.
            // An IOException from opening the asset still propagates to the caller.
            if (null == is) {
                is = x.getResources().getAssets().open("location.txt");
                Logger.debug("yedr", "read assets Default file");
            }
        }

        return is;
    }

    /**
     * Returns at once. The area id is published later through EventBus by the task.
     */
    public void parseAreaIdAsync(Context context, String province, String city, String area) {
        LocationParseTask locationParseTask = new LocationParseTask(this, context, province, city, area);
        locationParseTask.execute();
    }
}
