/*
 * Keeps downloaded skin images in sync with a Skin descriptor. applySkin validates the descriptor,
 * and when its MD5 differs from the stored one or the image set on disk is incomplete, it deletes
 * the skin folder and schedules a download five seconds later. The download writes a zip into app
 * storage, checks its MD5, unzips it, rechecks the image set and only then stores the new MD5,
 * clearing the folder on any failure. The shared downloading flag in AppManager storage is set
 * before the request and cleared on both completion and failure.
 */
package com.calravo.purchase.main;

import android.content.Context;
import android.text.TextUtils;

import com.calravo.core.utils.file.FileUtils;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.md5.FileMd5;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.app.http.RequestManager;
import com.calravo.purchase.app.model.Skin;
import com.calravo.purchase.app.storage.preferences.AppPreferences;
import com.calravo.purchase.app.util.ZipUtil;
import com.calravo.purchase.download.receiver.DownLoadBroadcastReceiver;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 皮肤管理类
 */
public class SkinManager {
    private static final String SKIN_FOLDER_NAME = "skin/";

    private static final String SKIN_PACKAGE_NAME = "skinPackage.zip";

    /**
     * Paths are the storage directory plus skin/ plus the position; for example position 3 gives
     * .../skin/3.png, and getCheckedSkinImagePath gives .../skin/3_checked.png.
     */
    public static String getSkinImagePath(int position) {
        return getSkinDirectory() + position + ".png";
    }

    public static String getCheckedSkinImagePath(int position) {
        return getSkinDirectory() + position + "_checked.png";
    }

    /**
     * 如果需要，更新皮肤
     *
     * @param skin 需求更新的皮肤实体
     */
    public void applySkin(Skin skin) {
        updateSkinIfNeeded(skin);
    }

    /**
     * Each call creates its own Timer, and the task cancels it as it runs, so the timer thread
     * ends after starting this single download.
     */
    private void scheduleSkinDownload(final Skin skin) {
        // 延迟5秒下载皮肤
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                downloadSkinPackage(skin.getDownloadUrl(), skin.isOnlyWifi(), skin.getMd5());
            }
        }, 5000L);
    }

    /**
     * Delete failures are swallowed, so callers carry on as if the folder were gone.
     */
    final void clearSkinCache() {
        try {
            FileUtils.deleteDirectory(getSkinDirectory());
        } catch (IOException ignored) {
        }
    }

    /**
     * 根据下载链接、开始时间、结束时间、MD5数据有效性决定是否需要更新皮肤
     */
    private void updateSkinIfNeeded(Skin skin) {
        // Step 1 : check not validated data ,return immediately.
        if (null == skin
                || TextUtils.isEmpty(skin.getDownloadUrl())
                || TextUtils.isEmpty(skin.getMd5())
                || TextUtils.isEmpty(skin.getBeginTime())
                || TextUtils.isEmpty(skin.getEndTime())) {
            // A missing URL, MD5, begin time or end time skips the update entirely; the two times
            // are only checked for presence here.
            return;
        }


        // Step 2 : check MD5 is changed or image files are not complete,
        // cleanup existed image & schedule image download
        if (isMd5Changed(skin.getMd5()) || !isSkinComplete(getSkinDirectory())) {
            // The old images are deleted now, so no skin files are on disk during the five-second
            // delay and the download.
            clearSkinCache();
            scheduleSkinDownload(skin);
        }
    }

    private boolean isMd5Changed(final String md5) {
        // 比对MD5
        String md5Cache = AppPreferences.getInstance().getSkinMd5(
                CalravoApplication.getAppContext());
        // Case is ignored; with no stored MD5 the comparison fails and the result is true, so the
        // first valid skin always triggers a download.
        if (md5.equalsIgnoreCase(md5Cache)) {
            return false;
        } else {
            return true;
        }
    }

    final void downloadSkinPackage(final String url, final boolean isOnlyWifi,
                             final String md5OfPackage) {
        final String zipFilePath = getSkinZipPath();

        // Set before the request so anything reading the flag sees a download in progress until
        // one of the callbacks resets it.
        AppManager.getInstance().getStorage().setDownloading(true);

        RequestManager.getInstance().download(url, zipFilePath, isOnlyWifi, new DownLoadBroadcastReceiver.DownloadCallback() {

            @Override
            public void onDownloadComplete(Context context, long id) {
                Logger.info("Front[SkinManager]", "[downloadSkinPackage]onResopnse, downloadId-->" + id);
                // Three checks run in order: archive MD5, unzip, then a complete image set; the
                // MD5 is saved only if all pass. Any failure clears the folder, so the next
                // applySkin finds the set incomplete and schedules the download again.
                if (checkFileMd5(zipFilePath, md5OfPackage)) {
                    if (unzipSkinPackage(zipFilePath)) {
                        if (isSkinComplete(getSkinDirectory())) {
                            AppPreferences.getInstance().saveSkinMd5(context, md5OfPackage);
                        } else {
                            clearSkinCache();
                            Logger.warn("Front[SkinManager]", "SkinPackage checked Failed！");
                        }
                    } else {
                        clearSkinCache();
                        Logger.warn("Front[SkinManager]", "SkinPackage checked Failed！");
                    }
                } else {
                    clearSkinCache();
                    Logger.warn("Front[SkinManager]", "SkinPackage checked Failed！");
                }

                AppManager.getInstance().getStorage().setDownloading(false);
            }

            @Override
            public void onDownloadFailed(Context context, int reason, long id) {
                Logger.error("Front[SkinManager]", "onErrorResponse, reason-->" + reason);
                AppManager.getInstance().getStorage().setDownloading(false);
            }

        });
    }

    final boolean checkFileMd5(String filePath, String md5) {
        // A null expected MD5 fails the check; otherwise the file's MD5 is compared ignoring case.
        if (null == md5) {
            return false;
        }

        String currentMd5 = FileMd5.getMd5(new File(filePath));
        if (md5.equalsIgnoreCase(currentMd5)) {
            return true;
        } else {
            return false;
        }
    }

    private String getSkinZipPath() {
        String path = FileUtils.getStorageDirectory(CalravoApplication.getAppContext());
        path = path + SKIN_PACKAGE_NAME;
        return path;
    }

    /**
     * Unzips into the storage directory itself rather than into skin/, so the images are found
     * only if the archive's entries sit under skin/. The folder is cleared first, and any
     * exception, not only an IO one, is reported as false.
     */
    private boolean unzipSkinPackage(String zipFilePath) {
        boolean isSucessed = true;
        try {
            clearSkinCache();
            ZipUtil.unzip(zipFilePath, FileUtils
                    .getStorageDirectory(CalravoApplication.getAppContext()));
        } catch (Exception e) {
            Logger.warn("Front[SkinManager]", "UnZip Error-->" + e.getMessage());
            isSucessed = false;
        }

        return isSucessed;
    }

    /**
     * Requires both images for positions 1 to 5, then both images for position 8 and the plain
     * images 6 and 7; if position 8 is missing the result is false. For example, with 1 to 5
     * present but 8_checked.png absent, the set counts as incomplete.
     */
    private boolean isSkinComplete(final String folder) {
        boolean isSkinComplete = false;
        int totalSkin = 5;
        for (int idx = 1; idx <= totalSkin; idx++) {
            if (!isSkinFileValid(idx)) {
                return false;
            }
        }

        // 仅当第8个图标存在时，还需校验第6、7个图片
        boolean isHideOn = isSkinFileValid(8);
        if (isHideOn) {
            isSkinComplete = FileUtils.exists(CalravoApplication.getAppContext(),
                    getSkinImagePath(6))
                    && FileUtils.exists(CalravoApplication.getAppContext(),
                    getSkinImagePath(7));
        }
        return isSkinComplete;
    }

    /**
     * True only when both the plain and the _checked image for the position exist.
     */
    private boolean isSkinFileValid(int idx) {
        return FileUtils.exists(CalravoApplication.getAppContext(),
                getSkinImagePath(idx))
                && FileUtils.exists(CalravoApplication.getAppContext(),
                getCheckedSkinImagePath(idx));
    }

    static String getSkinDirectory() {
        // The result ends with a slash, so callers append file names directly.
        String skinDirectory = FileUtils.getStorageDirectory(CalravoApplication.getAppContext()) + SKIN_FOLDER_NAME;
        return skinDirectory;
    }

}
