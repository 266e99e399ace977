/*
 * Tests that events recorded by the CalravoStat singleton are stored and then sent by the
 * NetUpload service to the backend Store. Each test prefixes its events with a mark unique to that
 * run, and received() counts only Store lines containing it, so lines from other tests are
 * ignored. runUpload builds the service and calls its onHandleIntent directly, because the test
 * drives the upload step itself. Free space is registered and the singleton cleared before each
 * test, and the singleton is cleared again afterwards so changed batch sizes and URLs do not leak.
 */
package com.calravo.purchase.statistic;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import com.calravo.backend.Store;
import com.calravo.purchase.AppHarness;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.session.NetUpload;
import com.calravo.purchase.statistic.culiustat.CalravoStat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.lang.reflect.Method;

/** Statistics: CalravoStat's events stored and uploaded by NetUpload. */
@RunWith(RobolectricTestRunner.class)
public class StatUploadTest {

    /**
     * The Application the stat controller and the service are built on.
     */
    private Application app;

    /**
     * Built from System.nanoTime() in setUp, so each test's events are distinct.
     */
    private String mark;

    @Before
    public void setUp() {
        AppHarness.backend();
        app = RuntimeEnvironment.getApplication();
        // events are stored only with free space (Robolectric reports none unless told)
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        // Both the external and the data directory get stats with free blocks, since events are
        // stored only when space is reported.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 50000, 50000);
        // a fresh controller on this test's Application
        CalravoStat.clearInstance();
        mark = "purchase://test/" + System.nanoTime() + "/";
    }

    @After
    public void tearDown() {
        // later tests get a controller with the default batch size and url
        CalravoStat.clearInstance();
    }

    /**
     * Counts by substring, so a prefix also matches longer marks that begin with it.
     */
    private static int received(String prefix) {
        int count = 0;
        for (String line : Store.get().statLines()) {
            if (line.contains(prefix)) {
                count++;
            }
        }
        return count;
    }

    /** Runs NetUpload with the stats upload the app started, as the system would. */
    private void runUpload() {
        Intent intent = new Intent(app, NetUpload.class).setAction(NetUpload.ACTION_STAT_UPLOAD);
        NetUpload service = Robolectric.buildService(NetUpload.class, intent).create().get();
        try {
            // The handler is reached by reflection because getDeclaredMethod finds it on
            // NetUpload; any failure, including an exception thrown by the handler, is rethrown so
            // the test fails.
            Method handle = NetUpload.class.getDeclaredMethod("onHandleIntent", Intent.class);
            handle.setAccessible(true);
            handle.invoke(service, intent);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Events recorded by the app are stored and uploaded; the next upload is scheduled. */
    @Test
    public void eventsStoredAndUploaded() {
        CalravoStat stat = CalravoStat.getInstance();
        Intent started;
        // Pops started services until the stats upload is found; the assert fails if they run out
        // first.
        do {
            started = shadowOf(app).getNextStartedService();
            assertNotNull("CalravoStat starts the uploader", started);
        } while (!NetUpload.ACTION_STAT_UPLOAD.equals(started.getAction()));
        stat.onEvent(mark + "home");
        stat.onEvent(mark + "detail");

        runUpload();

        assertTrue(AppHarness.waitFor(() -> received(mark) == 2, 10000));
        // After the upload, an alarm must be scheduled for the next one.
        assertNotNull(shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm());
    }

    /** More events than a package holds go up package by package, each once. */
    @Test
    public void uploadSendsAllPackagesOnce() {
        CalravoStat stat = CalravoStat.getInstance();
        // With a batch size of 2, five events form packages of 2, 2 and 1, and all five lines must
        // arrive.
        stat.setBatchSize(2);
        for (int i = 0; i < 5; i++) {
            stat.onEvent(mark + i);
        }

        runUpload();
        assertTrue(AppHarness.waitFor(() -> received(mark) == 5, 10000));
        // The condition is always false, so this is a plain 1000 ms wait before the second upload.
        AppHarness.waitFor(() -> false, 1000); // the last reply reaches the app, which marks its package sent
        runUpload();

        // The second upload must add no line within 2000 ms, which shows no package was sent
        // twice.
        assertFalse(AppHarness.waitFor(() -> received(mark) > 5, 2000));
    }

    /** A failed upload keeps the events; the next one sends them. */
    @Test
    public void failedUploadKeepsEvents() {
        CalravoStat stat = CalravoStat.getInstance();
        // The working URL is saved so it can be restored after the failing attempt.
        String url = stat.getUploadUrl();
        stat.onEvent(mark + "kept");
        stat.setUploadUrl("http://img.shop.example/no-such-stat-service");
        runUpload();
        // Nothing arrives while the URL is unreachable, yet the event must still be there for the
        // next upload.
        assertFalse(AppHarness.waitFor(() -> received(mark) > 0, 2000));

        stat.setUploadUrl(url);
        runUpload();
        assertTrue(AppHarness.waitFor(() -> received(mark) == 1, 10000));
    }

    /** A template jump reports its statUrl (with its source); a statUrl that is no web address is kept as an event. */
    @Test
    public void templateJumpReportsItsStatUrl() {
        Bundle bundle = new Bundle();
        bundle.putString("template", "MYCART");
        bundle.putString("query", "{}");
        bundle.putString("statUrl", "http://reporting.mallsite.example/click");
        bundle.putString("statUrlSource", mark + "banner");
        // A web statUrl is reported at once, carrying statUrlSource, so the source's mark appears
        // without an upload.
        TemplateUtils.startTemplate(app, 0, bundle);
        assertTrue(AppHarness.waitFor(() -> received(mark + "banner") == 1, 10000));

        bundle.putString("statUrl", mark + "local");
        TemplateUtils.startTemplate(app, 0, bundle);
        // A statUrl that is not a web address is stored as an event, so it arrives only after an
        // upload runs.
        runUpload();
        assertTrue(AppHarness.waitFor(() -> received(mark + "local") == 1, 10000));
    }
}
