/*
 * Handles the end of a plain download. On success it logs the file and, when built with
 * openWhenComplete, asks the system to open the local file with the media type the download
 * manager recorded. Failures are only logged.
 */
package com.calravo.purchase.download.receiver;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.calravo.core.download.DownloadManager;
import com.calravo.core.utils.log.Logger;

/**
 * 普通文件下载(网页下载)完成的处理: 可选地用系统应用打开下载好的文件
 */
public class DownloadCompleteHandler implements DownLoadBroadcastReceiver.DownloadCallback {

    final boolean openWhenComplete;

    public DownloadCompleteHandler(boolean openWhenComplete) {
        this.openWhenComplete = openWhenComplete;
    }

    @Override
    public void onDownloadComplete(Context context, long downloadId) {
        DownloadManager downloader = new DownloadManager(context);
        String localUri = downloader.getFileUri(downloadId);
        Logger.debug("DownloadCompleteHandler", "download " + downloadId + " complete: " + localUri);
        if (openWhenComplete && !TextUtils.isEmpty(localUri)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(localUri),
                    downloader.queryColumn(downloadId, android.app.DownloadManager.COLUMN_MEDIA_TYPE));
            // The context here may be a receiver's context rather than an activity, and starting
            // an activity from a context that is not an activity needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Logger.warn("DownloadCompleteHandler", "no app opens " + localUri);
            }
        }
    }

    @Override
    public void onDownloadFailed(Context context, int reason, long downloadId) {
        Logger.warn("DownloadCompleteHandler", "download " + downloadId + " failed, reason " + reason);
    }
}
