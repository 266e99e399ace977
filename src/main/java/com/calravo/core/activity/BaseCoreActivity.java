/*
 * Base activity that ties each screen's lifecycle to the application. In onCreate it builds a
 * ViewFinder, takes a StatusHelper when the Application is an ActivityStatusProvider, passes it
 * the launch intent, then registers itself through ActivityUtils. Resume and pause set and clear
 * the provider's current activity, and destroy unregisters only when registration succeeded.
 */
package com.calravo.core.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.calravo.core.utils.activity.ActivityUtils;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.view.ViewFinder;
import com.calravo.core.utils.view.ViewUtils;

/**
 * All activities should extend from this activity
 * 
 */
public abstract class BaseCoreActivity extends FragmentActivity {

    private static final boolean OPEN_HIERARCHYVIEWER_DEBUG = false;
    private boolean isPushStack;

    private StatusHelper mStatusHelper;

    /** Activity是否已经被destroy */
    private boolean mActivityDestroyed;

    public ViewFinder mViewFinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mViewFinder = new ViewFinder(this);

        if (getApplication() instanceof ActivityStatusProvider) {
            mStatusHelper = ((ActivityStatusProvider) getApplication()).getStatusHelper();
        }

        if (mStatusHelper != null) {
            mStatusHelper.handleCreateIntent(getIntent());
        }
        // Kept so that onDestroy calls removeActivity only when pushActivity returned true here.
        isPushStack = ActivityUtils.pushActivity(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (mStatusHelper != null) {
            mStatusHelper.handleNewIntent(intent);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set before unregistering, so isActivityDestroyed already reports true while removal
        // runs.
        mActivityDestroyed = true;
        if (isPushStack) {
            ActivityUtils.removeActivity(this);
        }
    }

    public ViewFinder getViewFinder() {
        return mViewFinder;
    }

    /**
     * Returns this so calls can be chained, for example show(a).hide(b).
     */
    protected BaseCoreActivity show(View view) {
        ViewUtils.setHidden(view, false);
        return this;
    }

    protected BaseCoreActivity hide(View view) {
        ViewUtils.setHidden(view, true);
        return this;
    }

    /**
     * Returns null here; subclasses that own a list are expected to override it.
     */
    public ListView getListView() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();

        Application application = getApplication();
        if (application != null && application instanceof ActivityStatusProvider) {
            ((ActivityStatusProvider) application).setCurrentActivity(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        Application application = getApplication();
        // Cleared on pause so the provider does not keep pointing at a screen that is no longer in
        // front.
        if (application != null && application instanceof ActivityStatusProvider) {
            ((ActivityStatusProvider) application).setCurrentActivity(null);
        }
    }

    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();
            // The count is read after super has handled the press, and one or zero also covers
            // activities with no fragments, so a plain back press is reported too.
            if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
                // if pop fragment & back to activity's view time,call
                // onBackEvent.
                onBackEvent();
            }
        } catch (Exception e) {
            // Any exception from back handling finishes the activity and sends this message to the
            // helper as the only parameter instead of propagating.
            String crashMsg = "Class:" + getClass().getName() + "  Msg:" + e.getMessage();
            Logger.error(crashMsg);
            finish();
            onBackEvent(crashMsg);
        }
    }

    /**
     * Subclasses may call this with their own params; nothing happens if onCreate found no
     * StatusHelper.
     */
    protected void onBackEvent(Object... params) {
        if (mStatusHelper != null) {
            mStatusHelper.handleBackEvent(params);
        }
    }

    public boolean isActivityDestroyed() {
        return mActivityDestroyed;
    }
}
