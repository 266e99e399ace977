/*
 * Starts downloads through RequestManager with a DownloadCallback. It waits for the receiver bound
 * by AppHarness.bindDownloadReceiver to report the outcome. The callback writes the id it receives
 * into result, so a test can wait until either slot leaves -1 and then check which path ran and
 * with which id. Files land in the app's files directory under the requested name.
 */
package com.calravo.purchase.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.calravo.backend.Store;
import com.calravo.purchase.AppHarness;
import com.calravo.purchase.app.http.RequestManager;
import com.calravo.purchase.download.receiver.DownLoadBroadcastReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** Downloads: the core download manager's completion broadcast handed to the caller's callback. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    private Application app;

    /** [0] = id handed to onDownloadComplete, [1] = id handed to onDownloadFailed */
    private final long[] result = {-1, -1};

    private final DownLoadBroadcastReceiver.DownloadCallback callback = new DownLoadBroadcastReceiver.DownloadCallback() {
        @Override
        public void onDownloadComplete(Context context, long downloadId) {
            result[0] = downloadId;
        }

        @Override
        public void onDownloadFailed(Context context, int reason, long downloadId) {
            result[1] = downloadId;
        }
    };

    @Before
    public void setUp() {
        AppHarness.backend();
        // The download receiver is bound before any download starts, so a completion can reach the
        // callback.
        AppHarness.bindDownloadReceiver();
        app = RuntimeEnvironment.getApplication();
    }

    /** A download completes, its file is written, and the result is handed to its callback. */
    @Test
    public void downloadCompletesAndIsHandedOn() {
        long id = RequestManager.getInstance().download(Store.image("c/1.png"), "b9_picture.png", false, callback);

        // A non-negative id means the download was accepted.
        assertTrue(id >= 0);
        // Waits for either callback, so a failure also ends the wait and the assertion below then
        // shows which path ran.
        assertTrue(AppHarness.waitFor(() -> result[0] != -1 || result[1] != -1, 15000));
        assertEquals(id, result[0]);
        File file = new File(app.getFilesDir(), "b9_picture.png");
        // A non-empty file under the requested name proves the bytes were written.
        assertTrue(file.length() > 0);
    }

    /** A missing file ends in onDownloadFailed, not onDownloadComplete. */
    @Test
    public void missingFileIsReportedAsFailed() {
        long id = RequestManager.getInstance().download(Store.image("no/such-file.zip"), "b9_missing.zip", false, callback);

        assertTrue(AppHarness.waitFor(() -> result[0] != -1 || result[1] != -1, 15000));
        // The complete slot stays -1 while the failed slot holds the download's id.
        assertEquals(-1, result[0]);
        assertEquals(id, result[1]);
    }
}
