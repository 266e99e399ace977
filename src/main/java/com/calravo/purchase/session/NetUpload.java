/*
 * Runs background jobs as an IntentService, one intent at a time on its worker thread. The jobs
 * are fetching server settings, loading pending statistics and uploading them. The network calls
 * are posted to the main looper and go through RequestManager, so onHandleIntent returns before
 * they finish, and their results arrive in SettingsCallback or StatUploader. The periodic upload
 * keeps itself going. Each ACTION_STAT_UPLOAD uploads and then sets an alarm that starts this
 * service again with the same action, after the interval CalravoStat gives for the current network
 * type.
 */
package com.calravo.purchase.session;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.alibaba.fastjson.JSONObject;
import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.app.http.ApiParams;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.http.RequestManager;
import com.calravo.purchase.statistic.culiustat.CalravoStat;

/**
 * 后台网络任务: 拉取服务器设置(存入AppManager.setSettings)，保存和上报统计事件(CalravoStat)。
 * 统计上报在上报后按网络类型的间隔(wifi/mobile TimeInterval)再次触发
 */
public class NetUpload extends IntentService {

    /**
     * Actions are dispatched in onHandleIntent; an intent with any other action is logged and
     * otherwise ignored.
     */
    public static final String ACTION_REQUEST_SETTINGS = "action_request_settings";

    public static final String ACTION_STAT_UPLOAD = "action_stat_upload";

    public static final String ACTION_STAT_SAVE = "action_stat_save";

    public static final String ACTION_APP_EXIT = "action_app_exit";

    /**
     * Optional string payload, which may be null. Only ACTION_REQUEST_SETTINGS reads it, to check
     * for FORCE_REQUEST.
     */
    static final String EXTRA_DATA = "data";

    /** 强制拉取全部设置(不带本地设置的版本) */
    static final String FORCE_REQUEST = "force_request";

    public NetUpload() {
        super("NetUpload");
    }

    /**
     * 开始统计的定时上报
     */
    public static void launch(Context context) {
        launchWithAction(context, ACTION_STAT_UPLOAD, null);
    }

    public static void launchWithAction(Context context, String action, String data) {
        // startService queues the intent, and the IntentService handles queued intents one after
        // another on a single worker thread.
        context.startService(buildIntent(context, action, data));
    }

    private static Intent buildIntent(Context context, String action, String data) {
        Intent intent = new Intent(context, NetUpload.class);
        intent.setAction(action);
        intent.putExtra(EXTRA_DATA, data);
        return intent;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The framework may hand over a null intent, and then there is nothing to do.
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        Logger.debug("NetUpload", "action-->" + action);
        if (ACTION_REQUEST_SETTINGS.equals(action)) {
            requestSettings(intent.getStringExtra(EXTRA_DATA));
        } else if (ACTION_STAT_SAVE.equals(action)) {
            CalravoStat.getInstance().loadPendingEvents();
        } else if (ACTION_STAT_UPLOAD.equals(action)) {
            uploadStatistics();
            // Only this action sets the next alarm. ACTION_APP_EXIT uploads once and ends the
            // cycle unless another ACTION_STAT_UPLOAD arrives.
            scheduleNextUpload();
        } else if (ACTION_APP_EXIT.equals(action)) {
            uploadStatistics();
        }
    }

    /**
     * 拉取设置: api主机的settings模块，带本地设置的版本；请求在主线程发出(本服务的线程处理完即退出)
     */
    void requestSettings(String data) {
        JSONObject query = new JSONObject();
        query.put("module", "settings");
        query.put("function", "get");
        // Only the exact FORCE_REQUEST value sends "0". Any other data, including null, sends the
        // version of the settings held now, for example "12".
        String version = FORCE_REQUEST.equals(data) ? "0"
                : String.valueOf(AppManager.getInstance().getSettings().getVersion());
        final String body = ApiParams.buildVersionQuery(query.toJSONString(), version);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                RequestManager.getInstance().requestDefault(ApiUrls.apiBaseUrl, body, SettingsResponse.class,
                        new SettingsCallback());
            }
        });
    }

    /**
     * 逐包上报已保存的事件，直到没有未上报的包或上报失败；上报关闭时只保存。请求在主线程发出
     */
    void uploadStatistics() {
        final CalravoStat stat = CalravoStat.getInstance();
        if (!stat.isNativeLogOpen()) {
            stat.loadPendingEvents();
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // uploadPackages calls itself from its success callback, so this single call
                // starts the whole run of packages.
                StatUploader.uploadPackages(stat);
            }
        });
    }

    private void scheduleNextUpload() {
        CalravoStat stat = CalravoStat.getInstance();
        // The interval is in seconds. For example, 300 sets the alarm 300000 ms from now. When
        // there is no network or a non-Wi-Fi network, the mobile interval is used.
        int intervalSeconds = isWifi() ? stat.getWifiTimeInterval() : stat.getMobileTimeInterval();
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            // The same request code and the same action give the same PendingIntent every time, so
            // the new alarm replaces any pending one instead of adding a second.
            PendingIntent operation = PendingIntent.getService(this, 0, buildIntent(this, ACTION_STAT_UPLOAD, null),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // ELAPSED_REALTIME counts from boot and does not wake the device. A due alarm fires at
            // the next wake-up, and a reboot clears it.
            alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + intervalSeconds * 1000L,
                    operation);
        }
    }

    private boolean isWifi() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // Only the active network's type is checked; having no active network counts as not Wi-Fi.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
