/*
 * Settings and About Us, always reached the way a user would: a fresh MainActivity, the "my" tab,
 * then the settings row. setUp signs in first because those rows need a session. follow() and
 * nextWebUrl() check the activity the last click started and consume it, so each click must be
 * followed by exactly one of them.
 */
package com.calravo.purchase.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.calravo.purchase.AppHarness;
import com.calravo.purchase.R;
import com.calravo.purchase.app.storage.preferences.AppPreferences;
import com.calravo.purchase.main.MainActivity;
import com.calravo.purchase.personal.aboutus.AboutUsActivity;
import com.calravo.purchase.personal.attention.AttentionChuChuStreetActivity;
import com.calravo.purchase.view.CustomSettingsItem;
import com.calravo.purchase.webview.MyWebViewActivity;
import com.calravo.purchase.webview.component.WebViewParams;
import com.easemob.chat.EMChatManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Settings and about us, opened from Main's "my" tab. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppHarness.signIn("13900000841");
    }

    /**
     * Fails unless the next started activity is of the given type, then opens that intent as a
     * live activity.
     */
    private static <T extends Activity> T follow(Class<T> type) {
        Intent next = AppHarness.nextStarted();
        assertNotNull("nothing was started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return type.cast(AppHarness.open(next));
    }

    /**
     * Web pages all open in MyWebViewActivity, and the URL comes from the serialized WebViewParams
     * extra "params".
     */
    private static String nextWebUrl() {
        Intent next = AppHarness.nextStarted();
        assertNotNull(next);
        assertEquals(MyWebViewActivity.class.getName(), next.getComponent().getClassName());
        return ((WebViewParams) next.getSerializableExtra("params")).getUrl();
    }

    /**
     * Builds a new MainActivity each call, so a second call gives a settings screen that must
     * rebuild its state from storage. idle(200) lets the tab switch settle before the row is
     * clicked.
     */
    private SettingsActivity openSettingsFromMyTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mainTabPersonal).performClick();
        AppHarness.idle(200);
        main.findViewById(R.id.rl_setting).performClick();
        return follow(SettingsActivity.class);
    }

    /** Push and chat-notification switches, cache clearing, help and the service agreement. */
    @Test
    public void settingsSwitchesAndPages() {
        SettingsActivity settings = openSettingsFromMyTab();
        boolean push = AppPreferences.getInstance().isPushSwitchOn(app);
        settings.findViewById(R.id.setTuiSong).performClick();
        // The click must flip the stored push flag, not only the switch on screen.
        assertEquals(!push, AppPreferences.getInstance().isPushSwitchOn(app));
        assertEquals("a reopened settings screen shows the stored push switch", !push,
                ((CustomSettingsItem) openSettingsFromMyTab().findViewById(R.id.setTuiSong)).isChecked());

        boolean notify = EMChatManager.getInstance().getChatOptions().getNotificationEnable();
        settings.findViewById(R.id.messageRemind).performClick();
        // Message reminders are stored in the EaseMob chat options, so the toggle is checked
        // there.
        assertEquals(!notify, EMChatManager.getInstance().getChatOptions().getNotificationEnable());
        assertEquals("sound and vibrate follow the notification switch", !notify,
                settings.findViewById(R.id.voice).getVisibility() == View.VISIBLE);

        settings.findViewById(R.id.rl_clear_cache).performClick();
        // Only the success toast is checked; the cache contents are not inspected.
        assertEquals(app.getString(R.string.clear_cache_success), ShadowToast.getTextOfLatestToast());

        settings.findViewById(R.id.rl_network_service_protocol).performClick();
        assertEquals("http://huodong.example/notice/service1.html", nextWebUrl());
        settings.findViewById(R.id.rl_help).performClick();
        assertEquals("http://help.example/help/help_page.html", nextWebUrl());
    }

    /** About us shows the version and opens the "follow us" and Qzone pages. */
    @Test
    public void aboutUs() {
        SettingsActivity settings = openSettingsFromMyTab();
        settings.findViewById(R.id.rl_about_us).performClick();
        AboutUsActivity about = follow(AboutUsActivity.class);
        // The whole list of visible texts is the failure message, so a wrong version string shows
        // what was on screen.
        assertTrue(AppHarness.visibleTexts(about).toString(), AppHarness.visibleTexts(about).contains(
                app.getString(R.string.app_version_text) + "V1.0"));

        about.findViewById(R.id.rl_notice_chuchujie).performClick();
        follow(AttentionChuChuStreetActivity.class);
        // Opening the follow-us page must leave About Us open underneath.
        assertFalse(about.isFinishing());
        about.findViewById(R.id.rl_notice_zone).performClick();
        assertEquals("http://user.qzone.qq.com/123456789", nextWebUrl());
    }
}
