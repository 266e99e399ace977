/*
 * Runs WelcomeActivity under Robolectric against the test backend. Each test finds where the
 * splash leads by reading the next started intent after idling for set times. The first-run test
 * stores nothing. The returning-user test writes showGuide_change_animate false and a
 * user_occupation into the default preferences before setup. The third test pauses the activity
 * during the splash and resumes it later.
 */
package com.calravo.purchase.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.preference.PreferenceManager;

import com.calravo.purchase.AppHarness;
import com.calravo.purchase.guide.GuideActivity;
import com.calravo.purchase.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The launcher's splash leads to the guide on a first run and to Main afterwards. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeFlowTest {

    @Before
    public void setUp() {
        AppHarness.backend();
    }

    @Test
    public void firstRunGoesToGuideAfterTheSplash() {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        AppHarness.idle(1000);
        // After 1000 ms nothing may have started yet. The next idle of 700 ms brings the total to
        // 1700 ms, which is past the 1.5 s minimum.
        assertNull("the splash shows at least 1.5 s", AppHarness.nextStarted());
        AppHarness.idle(700);
        Intent next = AppHarness.nextStarted();
        assertNotNull(next);
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void returningUserGoesToMain() {
        // commit writes the two values synchronously, so they are in place before setup creates
        // the activity.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("showGuide_change_animate", false).putString("user_occupation", "3").commit();
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // 1700 ms is the same total as in the first-run test and covers the 1.5 s minimum of the
        // splash.
        AppHarness.idle(1700);
        Intent next = AppHarness.nextStarted();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Sent to the background during the splash, the app waits and goes on when it comes back. */
    @Test
    public void backgroundedSplashGoesOnAtResume() {
        ActivityController<WelcomeActivity> welcome =
                Robolectric.buildActivity(WelcomeActivity.class).setup().pause();
        // The whole splash time passes while the activity is paused. After resume the intent is
        // read with no idle call, so the next screen must be started during resume itself.
        AppHarness.idle(1700);
        assertNull("nothing opens while in the background", AppHarness.nextStarted());
        welcome.resume();
        Intent next = AppHarness.nextStarted();
        assertNotNull(next);
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
    }
}
