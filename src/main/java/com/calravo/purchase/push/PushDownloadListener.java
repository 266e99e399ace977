/*
 * Handles completed push ad image downloads. It reads back the PushInfo JSON that was stored as
 * the download's description and acts on its ad type: type 0 creates an AdvertiseManager, and type
 * 1 creates a BannerDialog given the download id. Other types do nothing, and failed downloads are
 * ignored.
 */
package com.calravo.purchase.push;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.calravo.core.download.DownloadManager;
import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.ad.AdvertiseManager;
import com.calravo.purchase.ad.BannerDialog;
import com.calravo.purchase.download.receiver.DownLoadBroadcastReceiver;

class PushDownloadListener implements DownLoadBroadcastReceiver.DownloadCallback {
    final PushNotifier notifier;

    PushDownloadListener(PushNotifier notifier) {
        this.notifier = notifier;
    }

    @Override
    public void onDownloadComplete(Context context, long downloadId) {
        DownloadManager downloader = new DownloadManager(context);

        // PushNotifier.downloadAdImage stored the serialised PushInfo as the description; an empty
        // string is the fallback.
        String data = downloader.getDescription(downloadId, "");
        try {
            PushInfo pushInfo = JSON.parseObject(
                    data, PushInfo.class);
            if (pushInfo.getAdType() == 0) {
                new AdvertiseManager(context);
                Logger.log("");

            } else if (pushInfo.getAdType() == 1) {
                Logger.log("");
                BannerDialog dialog = new BannerDialog(context);
                dialog.addDownloadId(String.valueOf(downloadId));

            }
        } catch (Exception e) {
            // Parse errors or a null parsed object end up here and are only logged.
            Logger.log(e.getMessage());
        }

    }

    @Override
    public void onDownloadFailed(Context context, int reason, long downloadId) {
    }
}
