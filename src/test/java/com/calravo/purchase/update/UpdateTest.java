/*
 * Tests for the update check and its dialog. The backend catalogue holds an "upgrade" entry; setUp
 * saves its version and description and tearDown publishes them again. Each test publishes a
 * version and watches for either an UpdateDialogActivity intent or a toast. Checks run from
 * Settings through checkInSettings, from MainActivity launches, or through
 * UpdateHelper.checkUpdateAutomatically.
 */
package com.calravo.purchase.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.calravo.backend.Store;
import com.calravo.purchase.AppHarness;
import com.calravo.purchase.R;
import com.calravo.purchase.account.SettingsActivity;
import com.calravo.purchase.app.storage.preferences.AppPreferences;
import com.calravo.purchase.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** App update: the version check and its dialog. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    /**
     * Saved in setUp so tearDown can restore the catalogue.
     */
    private String publishedVersion;

    private String publishedDescription;

    @Before
    public void setUp() {
        AppHarness.backend();
        JSONObject upgrade = Store.get().catalogue().getJSONObject("upgrade");
        publishedVersion = upgrade.getString("versionName");
        publishedDescription = upgrade.getString("description");
    }

    @After
    public void tearDown() {
        // other tests see the catalogue's version again
        Store.get().publishUpgrade(publishedVersion, publishedDescription);
    }

    private Intent checkInSettings() {
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.rl_check_app_update).performClick();
        // The array lets the polling lambda keep the dialog intent it found.
        final Intent[] started = {null};
        AppHarness.waitFor(() -> {
            Intent next = AppHarness.nextStarted();
            if (next != null && UpdateDialogActivity.class.getName().equals(next.getComponent().getClassName())) {
                started[0] = next;
            }
            // Stops on either the dialog or a toast; the wait's result is ignored, so null comes
            // back both after a toast and after the 10000 ms timeout.
            return started[0] != null || ShadowToast.getLatestToast() != null;
        }, 10000);
        return started[0];
    }

    /** After a newer version is published, the check in Settings offers the update dialog. */
    @Test
    public void newVersionOffersUpdateDialog() {
        // Publishes 9.9.9 as the newest version, with a description containing '#'.
        Store.get().publishUpgrade("9.9.9", "新功能#修复问题");

        Intent dialog = checkInSettings();

        assertNotNull(dialog);
        Activity shown = AppHarness.open(dialog);
        List<String> texts = AppHarness.visibleTexts(shown);
        // The dialog's title must name the published version.
        assertTrue(texts.toString(), texts.contains("发现新版本：9.9.9"));

        // "update now" downloads the package and hands it to the installer
        AppHarness.bindDownloadReceiver();
        shown.findViewById(R.id.update_now).performClick();
        final Intent[] install = {null};
        assertTrue(AppHarness.waitFor(() -> {
            Intent next = AppHarness.nextStarted();
            // Any started ACTION_VIEW intent is taken as the installer handoff, and its type must
            // be the APK MIME type.
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) {
                install[0] = next;
            }
            return install[0] != null;
        }, 15000));
        assertEquals("application/vnd.android.package-archive", install[0].getType());
    }

    /**
     * The first launch shows the home tab's page popup and skips the check; on the second,
     * with a newer version published, the update dialog comes without a tap.
     */
    @Test
    public void secondLaunchOffersUpdateDialog() {
        Store.get().publishUpgrade("9.9.7", "新功能");
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        // The first launch is over once the first-show-home flag turns false; no update dialog may
        // start within the next 3000 ms.
        assertTrue(AppHarness.waitFor(() -> !AppPreferences.getInstance().isFirstShowHome(first.get()), 10000));
        assertFalse(AppHarness.waitFor(() -> isUpdateDialog(AppHarness.nextStarted()), 3000));
        first.get().finish();
        // The first activity is taken through its full teardown before the second launch.
        first.pause().stop().destroy();

        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(AppHarness.waitFor(() -> isUpdateDialog(AppHarness.nextStarted()), 10000));
    }

    /**
     * Null-safe, so waits can pass nextStarted()'s result straight in.
     */
    private static boolean isUpdateDialog(Intent intent) {
        return intent != null && UpdateDialogActivity.class.getName().equals(intent.getComponent().getClassName());
    }

    /** A version the user chose to ignore is not offered again by the automatic check. */
    @Test
    public void ignoredVersionNotOfferedAgain() {
        Store.get().publishUpgrade("9.9.8", "修复问题");
        UpdateHelper.checkUpdateAutomatically(RuntimeEnvironment.getApplication());
        final Intent[] dialog = {null};
        assertTrue(AppHarness.waitFor(() -> (dialog[0] = AppHarness.nextStarted()) != null, 10000));
        Activity shown = AppHarness.open(dialog[0]);
        ((android.widget.CheckBox) shown.findViewById(R.id.update_ignored)).setChecked(true);

        UpdateHelper.checkUpdateAutomatically(RuntimeEnvironment.getApplication());

        // Any started intent fails this, not only the dialog.
        assertFalse(AppHarness.waitFor(() -> AppHarness.nextStarted() != null, 3000));
    }

    /** No dialog when the app is up to date: Settings says so instead. */
    @Test
    public void upToDateShowsNoDialog() {
        // Publishing the installed version name means no newer version exists.
        Store.get().publishUpgrade(appVersion(), "当前版本");

        assertNull(checkInSettings());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.update_app_noupdate),
                ShadowToast.getTextOfLatestToast());
        // The preference must also report no pending version update.
        assertFalse(com.calravo.purchase.app.storage.preferences.AppPreferences.getInstance()
                .hasVersionUpdate(RuntimeEnvironment.getApplication()));
    }

    /**
     * Reads the installed versionName from the PackageManager and turns the checked exception into
     * an unchecked one.
     */
    private static String appVersion() {
        try {
            return RuntimeEnvironment.getApplication().getPackageManager()
                    .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0).versionName;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
