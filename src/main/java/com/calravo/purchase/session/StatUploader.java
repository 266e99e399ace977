package com.calravo.purchase.session;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.app.http.RequestManager;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.statistic.culiustat.CalravoStat;

/**
 * 统计上报: 模板跳转的statUrl(带statUrlSource)，以及NetUpload的事件包，都经RequestManager发出
 */
public class StatUploader {

    private final String action;

    private final String statsData;

    public StatUploader(String action, String statsData) {
        this.action = action;
        this.statsData = statsData;
    }

    /**
     * http(s)的statUrl请求该地址；其他的作为事件记入CalravoStat
     */
    public void upload() {
        if (action.startsWith("http://") || action.startsWith("https://")) {
            // Null or empty data still sends the parameter, with an empty value: the body becomes
            // "source=".
            String body = "source=" + AppUtils.urlEncode(TextUtils.isEmpty(statsData) ? "" : statsData);
            RequestManager.getInstance().requestDefault(action, body, String.class, new HttpCallback<String>() {
                @Override
                public void onResponse(String response) {
                    Logger.debug("StatUploader", "sent " + action);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    Logger.warn("StatUploader", "send " + action + " failed");
                }
            });
        } else {
            // Actions that are not URLs are counted locally and leave the device later, inside the
            // event packages.
            CalravoStat.getInstance().onEvent(action);
        }
    }

    /**
     * 逐包上报已保存的事件(在主线程调用)，直到没有未上报的包或上报失败
     */
    static void uploadPackages(final CalravoStat stat) {
        String packageJson = stat.nextPackageJson();
        // A null package means there is nothing left to send, which ends the chain.
        if (packageJson == null) {
            return;
        }
        String body = "data=" + AppUtils.urlEncode(packageJson);
        RequestManager.getInstance().requestDefault(stat.getUploadUrl(), body, String.class, new HttpCallback<String>() {
            @Override
            public void onResponse(String response) {
                // handleUploadResponse decides whether the reply counts as accepted. A rejected
                // reply stops the run just like a network error, and the packages that remain wait
                // for the next upload.
                if (stat.handleUploadResponse(response)) {
                    uploadPackages(stat);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.warn("StatUploader", "upload failed: " + error);
            }
        });
    }
}
