/*
 * Runs the app's own event reporting as a lazily created singleton. onEvent puts a StatisEvent
 * into an in-memory EventQueue and, at every tenth queued event, asks NetUpload to save. For
 * upload, nextPackageJson flushes the queue through SessionEventManager into the database store
 * and returns the next batch as JSON. handleUploadResponse then marks that batch sent if the reply
 * can be parsed. Settings come from AppManager's Statis at construction and can be reapplied
 * through applyConfig. The lifecycle methods record startup, exit, break and resume events.
 */
package com.calravo.purchase.statistic.culiustat;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.app.model.Statis;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.session.NetUpload;
import com.calravo.purchase.session.StatUploader;
import com.calravo.purchase.statistic.culiustat.model.SessionBean;
import com.calravo.purchase.statistic.culiustat.model.SessionCodec;
import com.calravo.purchase.statistic.culiustat.model.SessionPackage;
import com.calravo.purchase.statistic.culiustat.model.StatisEvent;
import com.calravo.purchase.statistic.tracking.UmengStat;

/**
 * 应用统计上报控制器
 * 
 * @see NetUpload
 * @see IEventStore
 */
public class CalravoStat {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile CalravoStat instance;

    private Context context;

    private EventQueue eventQueue;

    private SessionEventManager sessionManager;

    private boolean interrupted = false;

    private boolean eventsEnabled = true;

    private boolean nativeLogOpen = true;

    private String uploadUrl = "http://reporting.mallsite.example/stat_dev-v1.php";

    private int batchSize = 10;

    /**
     * Raised to at least 30 by its setter; the unit is not defined here.
     */
    private int mobileTimeInterval = 600;

    private int wifiTimeInterval = 50;

    /**
     * There is no setter; ScrollPvTracker compares this against a millisecond gap.
     */
    private int effectiveTime = 500;

    private CalravoStat(Context appContext) {
        context = appContext;
        eventQueue = new EventQueue();
        // Must run before loadConfig, because applyConfig calls setSessionTimeout, which uses
        // sessionManager.
        initSessionManager();
        loadConfig();
        NetUpload.launch(appContext);
    }

    public static CalravoStat getInstance() {
        if (instance == null) {
            synchronized (CalravoStat.class) {
                if (instance == null) {
                    // Always built with the application context, not an activity context.
                    instance = new CalravoStat(CalravoApplication.getAppContext());
                }
            }
        }
        return instance;
    }

    public static void clearInstance() {
        // The next getInstance builds a new controller with a new, empty queue and re-reads the
        // config; events still in the old queue are not carried over.
        instance = null;
    }

    public void onAppStart() {
        // 记录此事件
        onEvent("purchase://app/startup");
    }

    public void onAppExit() {
        // 记录此事件
        onEvent("purchase://app/exit");
        // Exit also asks NetUpload to act, after the exit event has been queued.
        NetUpload.launchWithAction(context, "action_app_exit", null);
    }

    private void loadConfig() {
        applyConfig(AppManager.getInstance().getSettings().getStatis());
        onConfigChanged();
    }

    public void applyConfig(Statis statis) {
        if (statis != null) {
            // By the code, eventsEnabled follows the server's isNativeLogOpen, and the
            // nativeLogOpen field follows isUploadOpen.
            setEventsEnabled(statis.isNativeLogOpen());
            setNativeLogOpen(statis.isUploadOpen());
            setUploadUrl(statis.getUrl());
            setMobileTimeInterval(statis.getMobileTimeInterval());
            setWifiTimeInterval(statis.getWifiTimeInterval());
            // The server's effective time becomes the session retention, not the effectiveTime
            // field, and it is raised to at least seven hours.
            setSessionTimeout(statis.getEffectiveTime());
            setBatchSize(statis.getPackageLength());

            UmengStat.setEnabled(statis.isUmengStatOpen());
            onConfigChanged();
        }
    }

    private void onConfigChanged() {

    }

    public void onEvent(String calravoStatStr) {
        // When events are disabled or the string is empty, nothing is queued and no save is
        // triggered.
        if (eventsEnabled && !TextUtils.isEmpty(calravoStatStr)) {
            eventQueue.add(new StatisEvent(calravoStatStr));
            maybeUploadSaved();
        }
    }

    /**
     * 记录访问的url，本站url除外
     */
    public void recordUrl(String httpUrl) {
        // Skips any URL that contains "mallsite" anywhere, not just in the host.
        if(TextUtils.isEmpty(httpUrl) || httpUrl.contains("mallsite")) {
            return;
        }
        onEvent(httpUrl);
    }
    
    public void onAppBreak() {
        // 记录此事件
        onEvent("purchase://app/break");
        NetUpload.launchWithAction(context, "action_stat_upload", "");
        // Marks the break so that the next onAppResume records a resume event.
        interrupted = true;
    }

    public void onAppResume() {
        // A resume event is recorded only after a break; the flag is cleared either way.
        if (interrupted) {
            // 记录此事件
            onEvent("purchase://app/resume");
        }
        interrupted = false;
    }

    private void maybeUploadSaved() {
        // Triggers at queue sizes 10, 20 and so on; flushEvents empties the queue, so the count
        // restarts after each flush.
        if (eventQueue.size() % 10 == 0) {
            NetUpload.launchWithAction(context, "action_stat_save", null);
        }
    }

    /**
     * Token变化时记录新的session事件，并保存新的Token
     */
    public void onUidChanged(String newToken) {
        // newToken must not be null, because isUidChanged calls equals on it. The session event is
        // queued before the token is saved, so repeating the same token creates no new session.
        if (isUidChanged(newToken)) {
            SessionBean loginSession = SessionCodec.create(context, newToken);
            String loginEvent = loginSession.encodeSessionEvent();
            onEvent(loginEvent);
            AppManager.getInstance().setSavedToken(newToken);
        }
    }

    private boolean isUidChanged(String uid) {
        return !uid.equals(AppManager.getInstance().getSavedToken());
    }

    public void loadPendingEvents() {
        if (eventsEnabled) {
            sessionManager.flushEvents();
        }
    }

    public String nextPackageJson() {
        // Flushes first so that events queued moments ago are in the store before the batch is
        // read; returns null when nextPackage finds no more events.
        loadPendingEvents();
        SessionPackage sessionPkg = sessionManager.nextPackage(batchSize);
        return sessionPkg == null ? null : AppUtils.toJson(sessionPkg);
    }

    public boolean handleUploadResponse(String response) {
        boolean success = false;
        if (response != null) {
            // Any parseable reply counts as success, even when its code is not 200; only then is
            // the last loaded batch marked sent.
            success = parseUploadResponse(response);
            if (success) {
                // 状态更新已上报，下次提取时将不再提取到该包
                sessionManager.markEventsSent();
            }
        }
        return success;
    }

    private SessionEventManager initSessionManager() {
        sessionManager = new SessionEventManager(context, eventQueue);
        DbEventStore<StatisEvent> eventStore = new DbEventStore<StatisEvent>(context);
        sessionManager.setEventStore(eventStore);
        // Starts at 172800 seconds (48 hours); loadConfig replaces this through setSessionTimeout
        // whenever a Statis config exists.
        sessionManager.setRetentionTime(172800);
        return sessionManager;
    }

    public void setEventsEnabled(boolean enabled) {
        eventsEnabled = enabled;
    }

    public boolean isNativeLogOpen() {
        return nativeLogOpen;
    }

    public void setNativeLogOpen(boolean nativeLogOpen) {
        this.nativeLogOpen = nativeLogOpen;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        // An empty value keeps the previous URL.
        if (!TextUtils.isEmpty(uploadUrl)) {
            this.uploadUrl = uploadUrl;
        }
    }

    public void setSessionTimeout(int sessionTimeout) {
        // Example: 3600 becomes 25200, while 90000 is kept.
        sessionTimeout = Math.max(7 * 60 * 60, sessionTimeout);
        sessionManager.setRetentionTime(sessionTimeout);
    }

    public void setBatchSize(int batchSize) {
        // A configured batch size of 0 or 1 becomes 2.
        this.batchSize = Math.max(2, batchSize);
    }

    public int getMobileTimeInterval() {
        return mobileTimeInterval;
    }

    public void setMobileTimeInterval(int mobileTimeInterval) {
        this.mobileTimeInterval = Math.max(30, mobileTimeInterval);
    }

    public int getWifiTimeInterval() {
        return wifiTimeInterval;
    }

    public void setWifiTimeInterval(int wifiTimeInterval) {
        this.wifiTimeInterval = Math.max(30, wifiTimeInterval);
    }

    public int getEffectiveTime() {
        return effectiveTime;
    }

    public static void sendAction(String action, String statsData) {
        // Static, so it works without the singleton; an empty action is ignored.
        if (TextUtils.isEmpty(action)) {
            return;
        }
        new StatUploader(action, statsData).upload();
    }

    /**
     * 解析上报回包并记录结果，仅在回包无法解析时返回false
     */
    private boolean parseUploadResponse(String jsonStr) {
        try {
            JSONObject jsonObject = JSON.parseObject(jsonStr);
            int code = jsonObject.getIntValue("code");
            String msg = jsonObject.getString("msg");
            Logger.verbose("code " + code + "; msg " + msg);
            // The code only changes what is logged; the method still returns true.
            if (code == 200) {
                Logger.debug("NetUpload StatisEvent ok");
            } else {
                Logger.error("NetUpload StatisEvent Failed, code-->" + code + "; msg-->" + msg);
            }
        } catch (Exception e) {
            Logger.debug(e.getMessage());
            Logger.error("NetUpload StatisEvent Failed --> parse JsonResponse Failed!");
            return false;
        }
        return true;
    }
}
