/*
 * Runs the launch's system sync against the harness backend and checks three results against the
 * backend catalogue: the area library version saved in AppPreferences, "complainUrl" saved under
 * the prefs key "complainURI", and a location file that contains a "list" key. The version is read
 * first and waited for, and the other checks only run after it.
 */
package com.calravo.purchase.microshop.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.calravo.backend.Store;
import com.calravo.core.utils.prefs.PrefsUtils;
import com.calravo.purchase.app.util.LocationFileReader;
import com.calravo.purchase.AppHarness;
import com.calravo.purchase.app.storage.preferences.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launch's system sync saves the complaint address and brings the area library up to date. */
@RunWith(RobolectricTestRunner.class)
public class SystemSyncTest {

    @Before
    public void setUp() {
        AppHarness.backend();
        AppHarness.bindDownloadReceiver();
    }

    @Test
    public void systemSyncUpdatesAreaLibrary() {
        Application app = RuntimeEnvironment.getApplication();
        // Read before the sync and turned into a string, because the saved library version is
        // compared as a string.
        String version = String.valueOf(Store.get().catalogue().getJSONObject("areas").getIntValue("version"));

        new SystemSyncManager().requestSystemSync();

        // Waits up to 15000 ms; the version is taken as the sign that the sync has finished, and
        // the other checks rely on that.
        assertTrue(AppHarness.waitFor(() -> version.equals(AppPreferences.getInstance().getAddressLibVersion(app)), 15000));
        assertEquals(Store.get().catalogue().getString("complainUrl"), PrefsUtils.get(app, "complainURI", ""));
        // A missing file (null) and a file without a "list" key both fail with the same message.
        StringBuffer library = LocationFileReader.getInstance().readLocationFile(app);
        assertTrue("the area library is in place", library != null && library.indexOf("\"list\"") >= 0);
    }
}
