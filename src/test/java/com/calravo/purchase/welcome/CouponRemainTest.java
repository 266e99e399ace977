/*
 * Checks CouponHelper.fetchCouponRemainIfDue against the test backend. setUp signs in a test phone
 * and grants a type "1" coupon if the user holds none, so there is an unused coupon to report. One
 * test expects the "remain" preference to turn true. The other stamps couponRemainTime with the
 * current time first and expects the flag to stay false.
 */
package com.calravo.purchase.welcome;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.calravo.backend.Store;
import com.calravo.core.utils.preference.SharedPreferencesUtils;
import com.calravo.purchase.AppHarness;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Coupon reminders: coupon_remain type "1" stores whether unused coupons remain. */
@RunWith(RobolectricTestRunner.class)
public class CouponRemainTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Store.Account account = AppHarness.signIn("13900060010");
        // Granting only when the list is empty avoids piling up coupons if the account already
        // holds some.
        if (Store.get().coupons("user:" + account.userId).isEmpty()) {
            Store.get().grantCoupon("user:" + account.userId, "1");
        }
    }

    /** At start a user holding an unused coupon gets the "remain" flag. */
    @Test
    public void remainingCouponIsFlagged() {
        CouponHelper.fetchCouponRemainIfDue();

        assertTrue(AppHarness.waitFor(() -> SharedPreferencesUtils.getBoolean(app, "remain", false), 10000));
    }

    /** Within the ten hours after the last check nothing is asked. */
    @Test
    public void notDueAsksNothing() {
        // A last-check time of now puts the next check ten hours away, so the call that follows is
        // not due.
        SharedPreferencesUtils.putLong(app, "couponRemainTime", System.currentTimeMillis());

        CouponHelper.fetchCouponRemainIfDue();

        // waitFor gives false only if the flag stays false for the whole 2000 ms, so a late answer
        // would still fail the test.
        assertFalse(AppHarness.waitFor(() -> SharedPreferencesUtils.getBoolean(app, "remain", false), 2000));
    }
}
