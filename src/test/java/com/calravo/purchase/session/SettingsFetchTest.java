/*
 * Tests the remote settings fetch. NetUpload.launchWithAction starts NetUpload with the settings
 * action, runStartedService hands that intent to the service, and the fetched settings end up in
 * AppManager and in the webSetting preference. The backend catalogue's version stands for the
 * server's settings version. Each test first sets a local Settings against that version, which
 * decides whether a plain request or only a forced one should fetch.
 */
package com.calravo.purchase.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.calravo.backend.Store;
import com.calravo.purchase.AppHarness;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.app.model.Settings;
import com.calravo.purchase.app.storage.preferences.AppPreferences;
import com.calravo.purchase.app.storage.preferences.DefaultSettings;
import com.calravo.purchase.app.util.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Remote settings: fetched by NetUpload, stored in pref webSetting and read back by AppManager. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFetchTest {

    private Application app;

    /**
     * AppManager's settings from before the test, put back in tearDown.
     */
    private Settings before;

    @Before
    public void setUp() {
        AppHarness.backend();
        app = RuntimeEnvironment.getApplication();
        before = AppManager.getInstance().getSettings();
    }

    @After
    public void tearDown() {
        // AppManager outlives the test: later tests find the settings they had
        AppManager.getInstance().setSettings(before);
    }

    /** Hands the service intent the app started to the service, as the system would. */
    private void runStartedService() {
        // Skips other services the app started until it reaches the settings action; the assert
        // fails the test once the queue runs dry.
        Intent started;
        do {
            started = shadowOf(app).getNextStartedService();
            assertNotNull("NetUpload was started", started);
        } while (!NetUpload.ACTION_REQUEST_SETTINGS.equals(started.getAction()));
        assertEquals(NetUpload.class.getName(), started.getComponent().getClassName());
        // Builds and creates the service, then runs onHandleIntent directly on the test thread
        // instead of waiting for a service start.
        Robolectric.buildService(NetUpload.class, started).create().get().onHandleIntent(started);
    }

    /**
     * The settings version in the backend's catalogue, which a fetched Settings should carry.
     */
    private static int catalogueVersion() {
        return Store.get().catalogue().getIntValue("version");
    }

    /** The launch's settings request ("" as AppInitializer sends it) stores the server's settings. */
    @Test
    public void settingsFetchedStoredAndReadBack() {
        DefaultSettings old = new DefaultSettings();
        // One below the server's version, so the local settings are out of date and a plain
        // request fetches.
        old.setVersion(catalogueVersion() - 1);
        AppManager.getInstance().setSettings(old);

        NetUpload.launchWithAction(app, "action_request_settings", "");
        runStartedService();

        assertTrue(AppHarness.waitFor(() -> AppManager.getInstance().getSettings().getVersion() == catalogueVersion(), 10000));
        // The preference holds URL-encoded JSON, which is decoded and then parsed into Settings.
        Settings stored = AppUtils.fromJson(AppUtils.urlDecode(AppPreferences.getInstance().getWebSetting(app)), Settings.class);
        assertEquals(catalogueVersion(), stored.getVersion());
        assertNotNull("the stats config came along", stored.getStatis());
    }

    /** "force_request" (after a login) fetches the settings again although the local version is current. */
    @Test
    public void forcedRequestReplacesCurrentSettings() {
        DefaultSettings local = new DefaultSettings();
        // The local version equals the server's, so only the force flag can trigger a fetch; the
        // stale URL shows whether the settings were replaced.
        local.setVersion(catalogueVersion());
        local.setSearchUrl("http://stale.example/search");
        AppManager.getInstance().setSettings(local);

        NetUpload.launchWithAction(app, "action_request_settings", "force_request");
        runStartedService();

        // Waits until the search URL differs from the stale one, which only a replaced Settings
        // can change.
        assertTrue(AppHarness.waitFor(
                () -> !"http://stale.example/search".equals(AppManager.getInstance().getSettings().getSearchUrl()), 10000));
    }
}
