/*
 * Application entry point that records the process-wide context and instance in static fields,
 * then starts the AppManager singleton. Its ActivityStatusProvider methods hand activity tracking,
 * status helpers and the activity stack over to AppManager and its storage.
 */
package com.calravo.purchase;

import android.app.Activity;
import android.content.Context;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.calravo.core.activity.ActivityStack;
import com.calravo.core.activity.ActivityStatusProvider;
import com.calravo.core.activity.StatusHelper;
import com.calravo.core.utils.log.Logger;

/**
 * Extended application class, attach/ initiate app wide objects here.
 */
public class CalravoApplication extends MultiDexApplication implements ActivityStatusProvider {

    /**
     * Both fields are null until onCreate runs, so static getters called earlier return null.
     */
    private static CalravoApplication mInstance;
    private static Context mAppContext;

    public static CalravoApplication getInstance() {
        return mInstance;
    }

    /**
     * Return application context
     *
     * @return Instance of Context
     */
    public static Context getAppContext() {
        return CalravoApplication.mAppContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The context must be stored before AppManager.getInstance(), because the AppManager
        // constructor reads getAppContext() for Fabric, the request queue, preferences and the
        // Taobao client.
        synchronized (this) {
            mAppContext = getApplicationContext();
            mInstance = this;
        }

        AppManager.getInstance();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Logger.debug("CalravoStat", "onLowMemory()");
    }

    @Override
    public void setCurrentActivity(Activity activity) {
        AppManager.getInstance().setCurrentActivity(activity);
    }

    @Override
    public StatusHelper getStatusHelper() {
        return AppManager.getInstance().createActivityListener();
    }

    @Override
    public ActivityStack getActivityStack() {
        return AppManager.getInstance().getStorage().getActivityStack();
    }

    /**
     * Enabled only when an auth token is held; a null or empty token gives false.
     */
    @Override
    public boolean isStackEnabled() {
        return !TextUtils.isEmpty(AppManager.getInstance().getAuthToken());
    }
}
