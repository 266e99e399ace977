/*
 * Checks that the process's Application is CalravoApplication, that it exposes itself as both
 * instance and app context, and that by the time a test runs AppManager already has its request
 * queue and default settings and the preferences singleton exists.
 */
package com.calravo.purchase;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.calravo.purchase.app.storage.preferences.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The process starts CalravoApplication, which hands its context to the app and builds AppManager's network. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest {

    @Test
    public void applicationStartsTheAppManager() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CalravoApplication);
        // assertSame requires the very same object, not just an equal one.
        assertSame(RuntimeEnvironment.getApplication(), CalravoApplication.getInstance());
        assertSame(RuntimeEnvironment.getApplication(), CalravoApplication.getAppContext());
        assertNotNull(AppManager.getInstance().getRequestQueue());
        assertNotNull("settings fall back to the defaults before any fetch", AppManager.getInstance().getSettings());
        assertNotNull(AppPreferences.getInstance());
    }
}
