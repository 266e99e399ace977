/*
 * Runs when an ad download finishes. It parses the AdvertiseInfo stored in the download's
 * description and saves the download id under the first slot when sort is 1, or the second when
 * sort is 2. Any other sort leaves both slots alone. The slot's previous download is removed
 * before it is replaced, and parse failures, including a null record, are caught and logged.
 */
package com.calravo.purchase.ad;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.calravo.core.download.DownloadManager;
import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.download.receiver.DownLoadBroadcastReceiver;

/**
 * 功能：广告下载完成回调
 */
class DownloadCompleteListener implements DownLoadBroadcastReceiver.DownloadCallback {
    final AdvertiseManager manager;

    DownloadCompleteListener(AdvertiseManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDownloadComplete(Context context, long id) {
        // This local variable hides the field of the same name, so the slot calls below use
        // this.manager.
        DownloadManager manager = new DownloadManager(context);
        String jsonString = manager.getColumn(id, "description");

        try {
            AdvertiseInfo info = JSON.parseObject(jsonString, AdvertiseInfo.class);
            if(info.getSort() == 1) {
                // 保存第一条广告数据
                if (this.manager.hasAd("ad_splash_first_id")) {
                    this.manager.removeAd("ad_splash_first_id");
                }
                this.manager.saveDownloadId("ad_splash_first_id", id);
            } else if (info.getSort() == 2) {
                // 保存第二条广告数据
                if (this.manager.hasAd("ad_splash_second_id")) {
                    this.manager.removeAd("ad_splash_second_id");
                }
                this.manager.saveDownloadId("ad_splash_second_id", id);
            }
        } catch(Exception e) {
            Logger.log(e.getMessage());
        }
    }

    /**
     * A failed download is ignored and the slot keeps its previous ad.
     */
    @Override
    public void onDownloadFailed(Context context, int i, long l) {
    }
}
