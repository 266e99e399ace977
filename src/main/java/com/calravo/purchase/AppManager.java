package com.calravo.purchase;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebViewDatabase;

import com.android.volley.RequestQueue;
import com.crashlytics.android.Crashlytics;
import com.calravo.core.activity.StatusHelper;
import com.calravo.core.network.NetWork;
import com.calravo.core.network.factory.RequestQueueFactory;
import com.calravo.core.network.report.ExceptionReporter;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.webview.component.CustomWebView;
import com.calravo.purchase.account.AccountConstants;
import com.calravo.purchase.app.activity.BackTemplateHandler;
import com.calravo.purchase.app.model.FilterTag;
import com.calravo.purchase.app.model.Settings;
import com.calravo.purchase.app.storage.AppStorage;
import com.calravo.purchase.app.storage.db.autogen.DaoMaster;
import com.calravo.purchase.app.storage.db.autogen.DaoSession;
import com.calravo.purchase.app.storage.preferences.AppPreferences;
import com.calravo.purchase.app.storage.preferences.DefaultSettings;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.download.receiver.DownLoadBroadcastReceiver;
import com.calravo.purchase.hxcustomer.manager.HXIMManager;
import com.calravo.purchase.microshop.bean.response.SystemSyncResponse;
import com.calravo.purchase.thirdparty.ThirdPartyUtils;
import com.taobao.top.android.TopAndroidClient;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;

/**
 * App wide singleton holding shared state and services.
 */
public class AppManager {

    private RequestQueue requestQueue;

    private DaoMaster daoMaster;

    private DaoSession daoSession;

    AppStorage storage;

    private String authToken;

    private AccountConstants.AuthType authType;

    /**
     * Refresh page needed, this is a GLOBAL flag.
     */
    private boolean refreshNeeded = false;

    private boolean autoLogin = false;

    /**
     * Whether app should get push info,
     */
    private boolean pushEnabled = false;

    private ArrayList<FilterTag> filterTags = new ArrayList<FilterTag>();
    private ArrayList<FilterTag> selectedTags = new ArrayList<FilterTag>();
    private String categoryId = "";

    private int pageNumber = -1;
    private int pageSize = -1;

    private DownLoadBroadcastReceiver downloadReceiver;

    /**
     * Difference between server time and local time, in seconds
     */
    long serverTimeOffset = 0l;

    private Settings settings = null;

    private Handler handler = null;

    private Activity currentActivity;// 获取当前的Activity

    private boolean cacheDirty = false;

    /* 渠道编号 */
    public String channelCode = "";
    // 是否已初始化
    private boolean initialized = false;

    // 支付活动
    private SystemSyncResponse.SyncData.PayEvent payEvent;

    public AccountConstants.AuthType getAuthType() {
        return authType;
    }

    public void setAuthType(AccountConstants.AuthType authType) {
        this.authType = authType;
    }

    /**
     * Runs exactly once, on the first getInstance() call, which CalravoApplication.onCreate() makes
     * after setting the app context. Every step below depends on that context. Crashlytics is
     * registered first so the later steps run with crash reporting active.
     */
    private AppManager() {
        //initializing Fabric
        Fabric.with(CalravoApplication.getAppContext(), new Crashlytics());
        // 主动初始化我们的ImageLoader对象
        ImageLoader.getInstance().init();
        // Init network
        initNetwork();
        // Init hx customer service
        initHxCustomer();
        // Init shared preferences
        initPreferences();
        // 注册到淘宝平台
        TopAndroidClient.registerAndroidClient(CalravoApplication.getAppContext(),
                ThirdPartyUtils.getTaobaoAppKey(),
                ThirdPartyUtils.getTaobaoAppSecret(),
                ThirdPartyUtils.getTaobaoSchemas());
    }

    /**
     * Holder idiom: the JVM builds the instance once, when getInstance() first touches this class,
     * even if several threads call it at the same time.
     */
    private static class InstanceHolder {
        private final static AppManager instance = new AppManager();
    }

    /**
     * Access instance
     *
     * @return The active app instance
     */
    public static AppManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 开启环信聊天
     */
    private void initHxCustomer() {
        HXIMManager.getInstance().initChat();
    }


    /**
     * 将refreshNeeded置为false;
     */
    public void resetRefreshFlag() {
        this.refreshNeeded = false;
    }

    /**
     * Return handler, created lazily
     *
     * @return Instance of Handler
     */
    public synchronized Handler getHandler() {
        // new Handler() binds to the Looper of the calling thread. The first caller decides which
        // thread every later user posts to, and a thread without a Looper makes the constructor
        // throw.
        if (null == handler) {
            handler = new Handler();
        }
        return handler;
    }

    /**
     * Create and start the request queue
     */
    private void initNetwork() {
        this.requestQueue = RequestQueueFactory.createRequestQueue(CalravoApplication.getAppContext(), null);
        // after new the RequestQueue, start it to working
        this.requestQueue.start();

        // Makes this started queue the NetWork default, so other code can reach it without holding
        // a reference.
        NetWork.getInstance(requestQueue)
                .settings()
                .setAsDefault()
                .done();
    }

    private void initPreferences() {
        AppPreferences.getInstance().encryptLegacyValues(CalravoApplication.getAppContext());
    }

    public void ensureNetworkState() {
        // Only the first call initialises the reporter; later calls do nothing once it has a
        // context.
        if (!ExceptionReporter.getInstance().hasContext()) {
            // init ExceptionReporter with Application level context
            ExceptionReporter.getInstance().init(CalravoApplication.getAppContext());
            ExceptionReporter.getInstance().setChannel(AppUtils.getChannel());
        }
    }

    public synchronized AppStorage getStorage() {
        if (null == this.storage) {
            storage = new AppStorage();
        }
        return storage;
    }

    /**
     * Delete application cached data: request cache, web view data and image cache.
     */
    public void clearCache() {
        // A null queue is skipped, so the WebView and image caches are still cleared.
        if (requestQueue != null) {
            requestQueue.getCache().clear();
        }

        clearWebViewData();

        // 清除图片的缓存
        ImageLoader.getInstance().clearCache();
    }

    /**
     * Clear web view cached data
     */
    private void clearWebViewData() {
        // A throwaway WebView is created only to clear the shared WebView cache and history, then
        // destroyed. WebView must be created on the UI thread, so clearCache() has to be called
        // from there.
        CustomWebView webView = new CustomWebView(CalravoApplication.getAppContext());
        webView.clearCache(true);
        webView.clearHistory();
        WebViewDatabase.getInstance(CalravoApplication.getAppContext()).clearFormData();
        webView.destroy();

        // Deletes WebView's on-disk databases by name. deleteDatabase() returns false for a file
        // that does not exist, so missing ones are ignored.
        CalravoApplication.getAppContext().deleteDatabase("webView.db");
        CalravoApplication.getAppContext().deleteDatabase("webViewCache.db");
        CalravoApplication.getAppContext().deleteDatabase("webviewCookiesChromium.db");
        CalravoApplication.getAppContext().deleteDatabase("http_auth.db");
    }

    /**
     * Get request queue
     *
     * @return Instance of RequestQueue
     */
    public RequestQueue getRequestQueue() {
        return this.requestQueue;
    }

    /**
     * Get application resources
     *
     * @return Resources of the application context
     */
    public Resources getResources() {
        return CalravoApplication.getAppContext().getResources();
    }

    /**
     * Return string resource
     *
     * @param resId
     * @return
     */
    public String getString(int resId) {
        return getResources().getString(resId);
    }

    /**
     * Not synchronized on its own; it relies on being called only from the synchronized
     * getDaoSession().
     */
    private DaoMaster createDaoMaster(Context context) {
        if (daoMaster == null) {
            // greenDAO's DevOpenHelper drops and recreates all tables when the schema version
            // changes, so stored rows do not survive a schema upgrade.
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "calravo-db", null);
            daoMaster = new DaoMaster(helper.getWritableDatabase());
        }

        return daoMaster;
    }

    /**
     * The context is used only on the first call, to open the database; later calls ignore it and
     * return the cached session.
     */
    public synchronized DaoSession getDaoSession(Context context) {
        if (daoSession == null) {
            if (daoMaster == null) {
                daoMaster = createDaoMaster(context);
            }
            daoSession = daoMaster.newSession();
        }

        return daoSession;
    }

    /**
     * Set server time, only if a positive num input.
     *
     * @param serverTime
     */
    public void setServerTime(Long serverTime) {
        // Zero or negative values are ignored and the previous offset is kept. A null Long throws
        // NullPointerException when unboxed. Example: server 1000100 and local 1000000 give an
        // offset of 100.
        if (0l < serverTime) {
            this.serverTimeOffset = serverTime - this.currentTimeSeconds();
        }
    }

    /**
     * Return server time in seconds
     *
     * @return
     */
    public Long getServerTime() {
        // Local seconds plus the stored offset. With no valid setServerTime() call yet, the offset
        // is 0 and this is local time.
        return this.serverTimeOffset + this.currentTimeSeconds();
    }

    /**
     * @return Server time in mills second
     */
    public Long getServerTimeMillis() {
        // Built from whole seconds, so the last three digits are always 000. For example, 1000100
        // s becomes 1000100000 ms.
        return this.getServerTime() * 1000;

    }

    private long currentTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Remember the user id, only if a non null param input
     *
     * @param savedUserId
     */
    public void setSavedUserId(String savedUserId) {
        // Skips the preference write when the value is null or equal to the stored uid.
        if (savedUserId != null && !savedUserId.equals(this.getSavedUserId())) {
            AppPreferences.getInstance().saveUid(CalravoApplication.getAppContext(), savedUserId);
        }
    }

    /**
     * Get persisted userId
     */
    public String getSavedUserId() {
        return AppPreferences.getInstance().getUid(CalravoApplication.getAppContext());
    }

    /**
     * SessionID / Session Token
     *
     * @param savedToken
     */
    public void setSavedToken(String savedToken) {
        // Null or empty tokens are ignored, so this method cannot clear a stored session id.
        if (!TextUtils.isEmpty(savedToken)) {
            AppPreferences.getInstance().saveSessionId(CalravoApplication.getAppContext(), savedToken);
        }
    }

    /**
     * Get persisted SessionID
     */
    public String getSavedToken() {
        return AppPreferences.getInstance().getSessionId(CalravoApplication.getAppContext());
    }

    public boolean isAutoLogin() {
        return autoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public boolean isPushEnabled() {
        return pushEnabled;
    }

    public void setPushEnabled(boolean pushEnabled) {
        this.pushEnabled = pushEnabled;
    }

    public void setSettings(Settings settings) {
        this.settings = settings;
        // Stored as URL-encoded JSON; getSettings() reverses this with urlDecode and then
        // fromJson.
        AppPreferences.getInstance().saveWebSetting(CalravoApplication.getAppContext(), AppUtils.urlEncode(AppUtils.toJson(settings)));
    }

    /**
     * Get system setting
     *
     * @return Instance of Settings model
     */
    public Settings getSettings() {
        // Never returns null. It tries the in-memory copy, then the stored JSON, then falls back
        // to DefaultSettings, and caches whichever it gets.
        if (null != this.settings) {
            return settings;
        }

        String json = AppUtils.urlDecode(AppPreferences.getInstance().getWebSetting(CalravoApplication.getAppContext()));

        settings = AppUtils.fromJson(json, Settings.class);

        if (null != settings) {
            return settings;
        }

        // fall back to default settings
        this.settings = new DefaultSettings();

        return settings;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        Logger.info("Front[]", "setCategoryId-->" + categoryId);
        this.categoryId = categoryId;
    }

    public void ensureDownloadReceiver() {
        if (null == downloadReceiver) {
            //注入provider的action
            Intent intent = new Intent(CalravoApplication.getAppContext().getResources().getString(R.string.provider_action));
            //设置包名
            intent.setPackage(CalravoApplication.getAppContext().getPackageName());
            //显式启动服务
            CalravoApplication.getAppContext().startService(intent);


            // This runs only while downloadReceiver is null, so the service start and receiver
            // registration happen only on the first call.
            IntentFilter filter = new IntentFilter();
            filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            this.downloadReceiver = new DownLoadBroadcastReceiver();
            CalravoApplication.getAppContext().registerReceiver(downloadReceiver, filter);
        }
    }

    /**
     * 获取DownLoadBroadcastReceiver
     *
     * @return DownLoadBroadcastReceiver
     */
    public DownLoadBroadcastReceiver getDownloadReceiver() {
        // Never returns null, because ensureDownloadReceiver() creates the receiver on first use.
        ensureDownloadReceiver();
        return downloadReceiver;
    }

    /**
     * 获取当前的Activity
     *
     * @return Activity
     */
    public Activity getCurrentActivity() {
        return this.currentActivity;
    }

    /**
     * 创建状态管理器
     *
     * @return 对应的状态管理器
     */
    public StatusHelper createActivityListener() {
        // Returns a new handler on every call; nothing is shared between callers.
        return new BackTemplateHandler();

    }

    /**
     * 设置Activity
     *
     * @param activity
     */
    public void setCurrentActivity(Activity activity) {
        this.currentActivity = activity;
    }

    /**
     * 获取当前用户的token
     *
     * @return 当前用户的AUTH Token
     */
    public String getAuthToken() {
        return authToken;
    }

    /**
     * 设置当前Auth的token
     *
     * @param authToken AUTH token
     */
    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    /**
     * 设置渠道编号
     *
     * @param channelCode 渠道号
     */
    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public void setPayEvent(SystemSyncResponse.SyncData.PayEvent payEvent) {
        this.payEvent = payEvent;
    }
}
