/*
 * Walks the app from its launcher activity the way a phone would. It opens each screen, lets it
 * load, prints its visible texts, writes a PNG and follows the next activity that screen started.
 * The walk uses the loopback backend and a fixed 360x640 dp screen. NATIVE graphics mode lets the
 * screenshots show real drawing.
 */
package com.calravo.purchase;

import android.app.Activity;
import android.content.Intent;

import com.calravo.purchase.welcome.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (README): the app under Robolectric as a phone would run it, against the
 * replacement backend on loopback. It launches the launcher activity, follows each screen the app
 * opens, prints its texts and saves its screenshot under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        AppHarness.backend();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), WelcomeActivity.class);
        // Stops after six screens, or sooner when a screen starts nothing.
        for (int screen = 1; intent != null && screen <= 6; screen++) {
            Activity activity = AppHarness.open(intent);
            AppHarness.idle(500);
            // The condition is never true, so this always runs the full 1500 ms of real time. That
            // lets network replies and timers such as a splash delay fire before the screen is
            // recorded.
            AppHarness.waitFor(() -> false, 1500);
            String name = activity.getClass().getSimpleName();
            System.out.println("== screen " + screen + ": " + activity.getClass().getName());
            for (String text : AppHarness.visibleTexts(activity)) {
                System.out.println("   " + text);
            }
            File png = new File("target/screens/" + screen + "-" + name + ".png");
            AppHarness.screenshot(activity, png);
            System.out.println("   screenshot: " + png.getPath());
            // Takes whatever the screen started during that wait. The Welcome screen, for example,
            // is expected to hand on to the next one.
            intent = AppHarness.nextStarted();
        }
    }
}
