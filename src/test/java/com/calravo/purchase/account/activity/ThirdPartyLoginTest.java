/*
 * Opens the login page with nobody logged in, taps login_third to show the popup of other
 * sign-ins, then taps one service through tapInPopup. tapInPopup also checks that the popup
 * closed, that nobody is logged in and that the login page is still open. The test registers
 * itself on the default EventBus after the popup is open, so onEvent records the JSParams the QQ
 * path posts. tearDown unregisters it so a finished test instance receives no later events.
 */
package com.calravo.purchase.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.PopupWindow;

import com.calravo.purchase.AppHarness;
import com.calravo.purchase.R;
import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.webview.JSParams;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The WeChat, QQ and Taobao sign-ins from the login page's "other ways" popup. Those
 * services can't be reached from here: each sign-in ends where an unanswered service leaves it,
 * on the login page with nobody logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {

    private Context app;
    private LoginActivity login;
    /**
     * Stays null unless a JSParams event is posted while this test is registered.
     */
    private JSParams qqResult;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppHarness.backend();
        AccountManager.logout(app);
        login = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get();
        login.findViewById(R.id.login_third).performClick();
        // Registering after the popup opens means only events caused by a test's own taps are
        // recorded.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(JSParams params) {
        qqResult = params;
    }

    private void tapInPopup(int id) {
        // getLatestPopupWindow returns the most recent popup shown in the application, here the
        // one login_third opened.
        PopupWindow popup = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("the other sign-ins pop up", popup);
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(id).performClick();
        // Idling lets the click handler run and the popup dismiss before the checks below.
        AppHarness.idle(300);
        assertFalse("the popup closes", popup.isShowing());
        assertFalse(AccountManager.isLoggedIn(app));
        assertFalse(login.isFinishing());
    }

    /** WeChat is not on this phone, so the sign-in stops at the "not installed" toast. */
    @Test
    public void weChatSignInStopsWithoutWeChat() {
        tapInPopup(R.id.login_wechat);
        assertEquals(app.getString(R.string.wx_not_install), ShadowToast.getTextOfLatestToast());
    }

    /** The QQ authorisation answers with its error. */
    @Test
    public void qqSignInEndsInTheAuthorisationError() {
        tapInPopup(R.id.login_qq);
        assertNotNull("QQ's error came back", qqResult);
        // The exact code is checked, not only that an event arrived.
        assertEquals(401, qqResult.getCode());
    }

    /** The Taobao authorisation never answers; the login page stays. */
    @Test
    public void taobaoSignInWaitsForTaobao() {
        tapInPopup(R.id.login_taobao);
        // The extra second gives any late reply time to start a page; a null from nextStarted
        // means nothing started.
        AppHarness.idle(1000);
        assertNull("no page opens and nothing comes back", AppHarness.nextStarted());
        assertFalse(AccountManager.isLoggedIn(app));
    }
}
