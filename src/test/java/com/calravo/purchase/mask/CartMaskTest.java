package com.calravo.purchase.mask;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;

import com.calravo.purchase.app.storage.preferences.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** H20: the cart's one-time coach mark (the hole mask the cart shows over its first shop). */
@RunWith(RobolectricTestRunner.class)
public class CartMaskTest {

    /** H20: the mask shows over the page and records on closing that the cart guide was seen, so the cart shows it only once. */
    @Test
    public void closingTheMaskRecordsTheGuideAsSeen() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(AppPreferences.getInstance().isCartGuideShown(RuntimeEnvironment.getApplication()));
        HoleMaskDialog mask = new HoleMaskDialog(page, new Rect(0, 100, 480, 300));
        mask.show();
        assertTrue(mask.isShowing());
        assertFalse(AppPreferences.getInstance().isCartGuideShown(RuntimeEnvironment.getApplication()));

        mask.dismiss();
        assertFalse(mask.isShowing());
        assertTrue(AppPreferences.getInstance().isCartGuideShown(RuntimeEnvironment.getApplication()));
    }
}
