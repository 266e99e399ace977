/*
 * Checks the receiver that handles CONNECTIVITY_ACTION broadcasts by showing a mobile-network
 * toast. Every test goes through connect, which sets the shadow ConnectivityManager's active
 * network type, sets the app's process importance on the shadow ActivityManager, broadcasts, and
 * then idles the main looper. The receiver keeps state between broadcasts, so the second broadcast
 * in the first test must stay silent.
 */
package com.calravo.purchase.app.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calravo.purchase.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** The network-type toast of the manifest's connectivity receiver. */
@RunWith(RobolectricTestRunner.class)
public class NetworkStateReceiverTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Set the network type and the process entry before broadcasting, because the receiver reads
     * them when it handles the intent. The process entry is matched by the app's package name.
     */
    private void connect(int type, int importance) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0,
                true, NetworkInfo.State.CONNECTED));
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = app.getPackageName();
        process.importance = importance;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Runs whatever the main looper holds, so the broadcast has been handled before the
        // assertions read ShadowToast.
        ShadowLooper.idleMainLooper();
    }

    /** On mobile data with the app in the background the user is told once, not again within 5 s. */
    @Test
    public void mobileDataInBackgroundToastsOnce() {
        connect(ConnectivityManager.TYPE_MOBILE, ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        assertEquals(app.getString(R.string.toast_mobile_network), ShadowToast.getTextOfLatestToast());

        // Clears the recorded toast, so a null latest toast after the next connect proves that no
        // new toast was shown.
        ShadowToast.reset();
        connect(ConnectivityManager.TYPE_MOBILE, ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        assertNull(ShadowToast.getLatestToast());
    }

    /** Wi-Fi, or the app in the foreground: no toast. */
    @Test
    public void wifiOrForegroundStaysQuiet() {
        connect(ConnectivityManager.TYPE_WIFI, ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        connect(ConnectivityManager.TYPE_MOBILE, ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        // Neither call may toast: the first fails on the network type (TYPE_WIFI) and the second
        // on the app state (IMPORTANCE_FOREGROUND).
        assertNull(ShadowToast.getLatestToast());
    }
}
