/*
 * Checks TemplateUtils, which maps a template name to an activity and starts it with the template
 * and query as extras. AppHarness.nextStarted hands back started intents one at a time and returns
 * null when none are left. setUp drains it, so each test sees only the starts it caused. A null
 * next start means nothing was opened.
 */
package com.calravo.purchase.app.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calravo.purchase.AppHarness;
import com.calravo.purchase.jkj.JKJActivity;
import com.calravo.purchase.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The template router's rules. */
@RunWith(RobolectricTestRunner.class)
public class TemplateRouterTest {

    private Context app;

    @Before
    public void setUp() {
        AppHarness.backend();
        app = RuntimeEnvironment.getApplication();
        // Loops until nextStarted returns null, discarding intents queued by earlier tests.
        while (AppHarness.nextStarted() != null) {
            // drop what earlier starts left
        }
    }

    /** A known name opens its page with the bundle as extras (JKJ is routed to JKJ_GIRL's page), from a non-activity in a new task. */
    @Test
    public void knownTemplateOpensItsPageWithTheBundle() {
        // Called with the application context rather than an activity, which is why the started
        // intent must carry FLAG_ACTIVITY_NEW_TASK.
        TemplateUtils.startTemplate(app, "JKJ", "{\"module\":\"99\"}");
        Intent next = AppHarness.nextStarted();
        assertEquals(JKJActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("JKJ", next.getStringExtra("template"));
        assertEquals("{\"module\":\"99\"}", next.getStringExtra("query"));
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /** Unknown names, the empty template, and a request code without an activity open nothing and throw nothing. */
    @Test
    public void unknownEmptyOrResultWithoutActivityOpensNothing() {
        TemplateUtils.startTemplate(app, "NO_SUCH_PAGE", "{}");
        assertNull(AppHarness.nextStarted());
        TemplateUtils.startTemplate(app, "", "{}");
        assertNull(AppHarness.nextStarted());
        Bundle bundle = new Bundle();
        bundle.putString("template", "SEARCH");
        // Request code 2 asks for a result. With the application context nothing is started, even
        // though the bundle names a template.
        TemplateUtils.startTemplate(app, 2, bundle);
        assertNull(AppHarness.nextStarted());
    }

    /** goMainPage(tab) opens Main on that tab by its template (3 = my tab). */
    @Test
    public void goMainPageNamesTheTab() {
        // Main is set up and idled first, and everything it starts on launch is drained. The next
        // start is then the one goMainPage makes.
        MainActivity main = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHarness.idle(200);
        while (AppHarness.nextStarted() != null) {
            // drop what Main started
        }
        TemplateUtils.goMainPage(3);
        Intent next = AppHarness.nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Tab 3 becomes the template extra "PERSONAL" on the Main intent.
        assertEquals("PERSONAL", next.getStringExtra("template"));
    }
}
