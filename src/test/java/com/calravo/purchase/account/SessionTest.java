/*
 * Session handling on MainActivity: with a live token, the "my" tab's coupon row opens
 * CouponActivity with no expiry dialog; with a token the backend has dropped, Main's start leads
 * to the "session expired" dialog, whose confirm logs out and opens login. The backend's Store is
 * used to create the accounts and to kill the session behind the app's back.
 */
package com.calravo.purchase.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.calravo.backend.Store;
import com.calravo.purchase.AppHarness;
import com.calravo.purchase.R;
import com.calravo.purchase.account.activity.LoginActivity;
import com.calravo.purchase.main.MainActivity;
import com.calravo.purchase.microshop.coupon.CouponActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The token is renewed on Main's start and checked before protected rows of the "my" tab. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Scans every dialog shown so far, not only the latest, because other dialogs may show after
     * the expiry one. Only a dialog still showing with the exact expiry message counts.
     */
    private static Dialog expiredDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = (TextView) dialog.findViewById(R.id.tv_dialog_msg);
            if (dialog.isShowing() && message != null && "您的登录已经失效:(".equals(message.getText().toString())) {
                return dialog;
            }
        }
        return null;
    }

    private static boolean expiredDialogShows() {
        return expiredDialog() != null;
    }

    /** A live token passes the check and the coupon row opens the coupons. */
    @Test
    public void liveSessionOpensTheCouponRow() {
        AppHarness.signIn("13900000851");
        // Setting up Main triggers the token renewal that the protected rows depend on.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mainTabPersonal).performClick();
        AppHarness.idle(200);
        main.findViewById(R.id.rl_my_coupon).performClick();
        assertTrue(AppHarness.waitFor(() -> {
            // Each poll consumes one started intent, so any other activity started before
            // CouponActivity is dropped and the search goes on.
            Intent next = AppHarness.nextStarted();
            return next != null && CouponActivity.class.getName().equals(next.getComponent().getClassName())
                    && "1".equals(next.getStringExtra("couponType"));
        }, 8000));
        assertFalse(expiredDialogShows());
    }

    /** A token the backend no longer knows ends in the "session expired" dialog; "log in again" opens login. */
    @Test
    public void expiredSessionAsksToLogInAgain() {
        AppHarness.signIn("13900000852");
        // Ends the session on the backend only; the app still holds the token, so its next check
        // sees it rejected.
        Store.get().logout(AccountManager.getAuthToken(app));
        Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(AppHarness.waitFor(SessionTest::expiredDialogShows, 8000));

        expiredDialog().findViewById(R.id.tv_dialog_commit).performClick();
        // The confirm button must clear the local login before login is opened.
        assertFalse(AccountManager.isLoggedIn(app));
        Intent next = AppHarness.nextStarted();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
