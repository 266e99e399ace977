/*
 * Handles the confirm button of the install dialog for one download. It asks the downloader for
 * the file URI of the stored download id, named appId here. The download is restarted when there
 * is no URI or the file cannot be opened. Otherwise the URI and its media type go to PackageUtils
 * for install, and a tracking event is recorded.
 */
package com.calravo.purchase.personal.downloadapp;

import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.View;

import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.system.PackageUtils;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.personal.downloadapp.applist.AppListPresenter;
import com.calravo.purchase.statistic.tracking.UmengStat;
import com.calravo.purchase.view.CustomDialog;

import java.io.FileNotFoundException;
import java.io.IOException;

class InstallClickListener implements CustomDialog.DialogButtonListener {
    final DownLoadActivity activity;
    /**
     * Holds the download id passed from showInstallDialog, not the App's own id.
     */
    final long appId;

    InstallClickListener(DownLoadActivity activity, long appId) {
        this.activity = activity;
        this.appId = appId;
    }

    @Override
    public void onButtonClick(final View v) {
        String fileName = ( (AppListPresenter) activity.getPresenter()).getDownloader().getFileUri(appId);

        Logger.debug("fileName---" + fileName);

        if (fileName == null) {
            ( (AppListPresenter) activity.getPresenter()).getDownloader().restartDownload(new long[]{appId});
        } else {
            Uri path = Uri.parse(fileName);
            try {
                // Opening and at once closing the descriptor only checks that the file can still
                // be opened through the content resolver.
                ParcelFileDescriptor file = activity.getContentResolver().openFileDescriptor(path, "r");
                file.close();
            } catch (FileNotFoundException e) {
                ( (AppListPresenter) activity.getPresenter()).getDownloader().restartDownload(new long[]{appId});
                // Returning here skips the install attempt for a file that could not be found.
                return;
            } catch (IOException e) {
                //DoNothing
            }
            // The media type is read from the downloader's record and passed with the URI to the
            // installer.
            String mimType = ( (AppListPresenter) activity.getPresenter()).getDownloader().queryColumn(appId, "media_type");
            PackageUtils.installApk(activity, Uri.parse(fileName), mimType);
            UmengStat.trackEvent(CalravoApplication.getAppContext(), "pc_app_install" + UmengStat.genderSuffix(CalravoApplication.getAppContext()));
        }

    }
}
