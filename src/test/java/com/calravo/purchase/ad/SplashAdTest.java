/*
 * Fetches the splash adverts from the backend, waits for both slots to be downloaded, then opens
 * SplashAdActivity. It checks that the advert shows as a bitmap, that its keep time is saved, and
 * that a tap starts JKJActivity. The backend and the download receiver are set up before fetchAds,
 * so the fetch and the downloads it starts have something to answer them.
 */
package com.calravo.purchase.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.calravo.core.utils.prefs.PrefsUtils;
import com.calravo.purchase.AppHarness;
import com.calravo.purchase.R;
import com.calravo.purchase.jkj.JKJActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The splash advert. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {

    /** Both ads are fetched and downloaded; the ad screen shows the second one for its keepTime and a tap opens its template. */
    @Test
    public void downloadedAdShowsAndOpensItsTemplate() {
        AppHarness.backend();
        AppHarness.bindDownloadReceiver();
        Context app = RuntimeEnvironment.getApplication();
        AdvertiseManager manager = new AdvertiseManager(app);
        manager.fetchAds(app);
        // hasAd for both keys marks both downloads as finished; it is polled for up to 15 seconds
        // because the downloads run asynchronously.
        assertTrue(AppHarness.waitFor(() -> manager.hasAd("ad_splash_first_id") && manager.hasAd("ad_splash_second_id"), 15000));

        Activity splash = AppHarness.open(new Intent(app, SplashAdActivity.class));
        ImageView image = (ImageView) splash.findViewById(R.id.ad_flash_image);
        assertTrue(image.getDrawable() instanceof BitmapDrawable);
        assertTrue("the ad image loaded, so the slot is kept", manager.hasAd("ad_splash_second_id"));
        // splash_time_delay holds the keep time in milliseconds, so 3 s reads as 3000; the default
        // 0 would mean it was never written.
        assertEquals("keepTime 3 s", 3000, PrefsUtils.get(app, "splash_time_delay", 0));

        image.performClick();
        Intent next = AppHarness.nextStarted();
        assertNotNull(next);
        assertEquals(JKJActivity.class.getName(), next.getComponent().getClassName());
    }
}
