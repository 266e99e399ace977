/*
 * A started service whose only job is to requeue pending or running downloads and then stop
 * itself.
 */
package com.calravo.core.download.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.calravo.core.download.DownloadManager;

/**
 * The download service the app starts (action @string/provider_action): it picks up the
 * downloads still pending from an earlier run. Downloads themselves run in DownloadManager.
 */
public class DownloadService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // resumePending only hands ids to the manager's thread pool, so the service can stop at
        // once. START_NOT_STICKY keeps the system from restarting it after it is killed.
        new DownloadManager(this).resumePending();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
