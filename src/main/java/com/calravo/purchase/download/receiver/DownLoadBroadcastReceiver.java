/*
 * Routes each download-complete broadcast to the callback registered for that download id.
 * registerCallback stores the callback in a concurrent map. onReceive takes it out and calls the
 * success or failure method, depending on the status the download manager reports.
 */
package com.calravo.purchase.download.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.calravo.core.download.DownloadManager;
import com.calravo.core.utils.log.Logger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 下载完成的广播(ACTION_DOWNLOAD_COMPLETE)接收者，注册于AppManager.ensureDownloadReceiver，
 * 把每个下载的结果交给为它登记的回调
 */
public class DownLoadBroadcastReceiver extends BroadcastReceiver {

    /**
     * 下载结果回调
     */
    public interface DownloadCallback {

        void onDownloadComplete(Context context, long downloadId);

        void onDownloadFailed(Context context, int reason, long downloadId);
    }

    /**
     * Keyed by download id; registering an id again replaces its callback, and a null callback is
     * never stored.
     */
    private final Map<Long, DownloadCallback> callbacks = new ConcurrentHashMap<Long, DownloadCallback>();

    /**
     * 为下载登记回调，下载结束时回调一次
     */
    public void registerCallback(long downloadId, DownloadCallback callback) {
        if (callback != null) {
            callbacks.put(downloadId, callback);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        long downloadId = intent.getLongExtra(android.app.DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        // Removing rather than reading makes each callback fire once. A broadcast for an
        // unregistered id, including a missing extra read as -1, is only logged.
        DownloadCallback callback = callbacks.remove(downloadId);
        if (callback == null) {
            Logger.debug("DownLoadBroadcastReceiver", "no callback for download " + downloadId);
            return;
        }
        DownloadManager downloader = new DownloadManager(context);
        if (downloader.getStatus(downloadId) == android.app.DownloadManager.STATUS_SUCCESSFUL) {
            callback.onDownloadComplete(context, downloadId);
        } else {
            String reason = downloader.queryColumn(downloadId, android.app.DownloadManager.COLUMN_REASON);
            // The reason column comes back as text; a reason that is empty or not all digits is
            // passed on as -1.
            callback.onDownloadFailed(context, !TextUtils.isEmpty(reason) && TextUtils.isDigitsOnly(reason)
                    ? Integer.parseInt(reason) : -1, downloadId);
        }
    }
}
