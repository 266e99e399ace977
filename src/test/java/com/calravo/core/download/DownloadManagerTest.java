package com.calravo.core.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.calravo.backend.Store;
import com.calravo.core.download.provider.DownloadContract;
import com.calravo.core.download.request.DownloadRequest;
import com.calravo.purchase.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** B9 (core side): the download manager really downloads over HTTP to its file, then announces completion. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    /** The file holds exactly what the host served, the row says so, and ACTION_DOWNLOAD_COMPLETE names the id. */
    @Test
    public void downloadWritesServedBytesAndAnnouncesCompletion() throws Exception {
        AppHarness.backend();
        Application app = RuntimeEnvironment.getApplication();
        long[] announced = {-1};
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                announced[0] = intent.getLongExtra(android.app.DownloadManager.EXTRA_DOWNLOAD_ID, -2);
            }
        }, new IntentFilter(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        String url = Store.image("bn/core-download.png");
        byte[] served;
        try (InputStream in = new URL(url).openStream()) {
            served = in.readAllBytes();
        }
        File target = new File(app.getFilesDir(), "core/download.png");

        DownloadManager manager = new DownloadManager(app);
        DownloadRequest request = new DownloadRequest(Uri.parse(url));
        request.setDestinationUri(Uri.fromFile(target));
        long id = manager.enqueue(request);

        assertTrue(AppHarness.waitFor(() -> announced[0] == id, 15000));
        assertEquals(DownloadContract.STATUS_SUCCESSFUL, manager.getStatus(id));
        assertArrayEquals(served, Files.readAllBytes(target.toPath()));
        int[] bytes = manager.getDownloadBytes(id);
        assertEquals(served.length, bytes[0]);
        assertEquals(served.length, bytes[1]);
    }
}
