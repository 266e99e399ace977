/*
 * Handles a finished app download. It records the download's source URI and local file path in the
 * storage database, then lets the parent handler log the file and optionally open it.
 */
package com.calravo.purchase.download.receiver;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.calravo.core.download.DownloadManager;
import com.calravo.purchase.app.storage.db.StorageDbManager;

/**
 * 推荐应用(APK)下载完成: 记下下载的应用(地址、路径、包名)，以便安装后上报
 */
public class AppDownloadListener extends DownloadCompleteHandler {

    public AppDownloadListener(boolean openWhenComplete) {
        super(openWhenComplete);
    }

    @Override
    public void onDownloadComplete(Context context, long downloadId) {
        DownloadManager downloader = new DownloadManager(context);
        String localUri = downloader.getFileUri(downloadId);
        // Without a local file URI nothing is recorded, but the parent handler still runs.
        if (!TextUtils.isEmpty(localUri)) {
            StorageDbManager.getInstance(context).addDownloadApp(
                    downloader.queryColumn(downloadId, android.app.DownloadManager.COLUMN_URI),
                    Uri.parse(localUri).getPath());
        }
        super.onDownloadComplete(context, downloadId);
    }
}
