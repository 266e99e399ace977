package com.calravo.purchase.session;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.app.http.RequestManager;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.statistic.culiustat.CalravoStat;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 统计上报: 模板跳转的statUrl(带statUrlSource)，以及NetUpload的事件包(post)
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
            CalravoStat.getInstance().onEvent(action);
        }
    }

    /**
     * 同步post表单，返回回包文本，失败时返回null(在工作线程调用)
     */
    static String post(String url, String body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Logger.warn("StatUploader", "upload http " + connection.getResponseCode());
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] bytes = new byte[4096];
            int count;
            while ((count = in.read(bytes)) != -1) {
                buffer.write(bytes, 0, count);
            }
            in.close();
            return buffer.toString("UTF-8");
        } catch (Exception e) {
            Logger.warn("StatUploader", "upload failed: " + e.getMessage());
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
