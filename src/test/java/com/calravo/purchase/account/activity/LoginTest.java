/*
 * Drives the login page under Robolectric against the backend Store that AppHarness sets up,
 * waiting with AppHarness.waitFor because login requests answer asynchronously. setUp signs the
 * shared phone in and then logs it out, so every test starts with an account on the backend but no
 * session in the app. fill types both fields and taps the button, which is what triggers
 * validation and the request. hint reads the error text only while the view is visible.
 */
package com.calravo.purchase.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calravo.backend.Store;
import com.calravo.purchase.AppHarness;
import com.calravo.purchase.R;
import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Logging in with phone and password, and the rules of the login form: validation, a wrong password, the picture code after failures. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Eleven digits; emptyOrMalformedFieldsAreRefused shows that a seven-digit prefix of it is
     * rejected.
     */
    private static final String PHONE = "13900000811";

    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppHarness.signIn(PHONE);
        // Logging out after signing in leaves no session token, so isLoggedIn starts false and any
        // later true comes from the test's own login.
        AccountManager.logout(app);
    }

    private LoginActivity openLogin() {
        // setup() runs the activity through create, start and resume, so its views exist and
        // clicks are handled.
        return Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get();
    }

    private static void fill(LoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.login_pwd)).setText(password);
        // Callers retry by calling fill again, which overwrites the previous text before tapping.
        login.findViewById(R.id.login_btn).performClick();
    }

    private static String hint(LoginActivity login) {
        TextView hint = (TextView) login.findViewById(R.id.account_hint);
        // Returning "" for a hidden hint keeps stale text in an invisible view from counting as a
        // shown error.
        return hint.getVisibility() == View.VISIBLE ? hint.getText().toString() : "";
    }

    /** Main's "my" tab -> login row -> phone and password -> a live session; the page closes back to the tab. */
    @Test
    public void logInFromTheMyTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mainTabPersonal).performClick();
        // Idling lets work posted by the tab switch run before the login row is tapped.
        AppHarness.idle(200);
        main.findViewById(R.id.tv_login).performClick();
        // nextStarted returns the intent the row started; it is opened by hand through
        // AppHarness.open.
        Intent started = AppHarness.nextStarted();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());

        LoginActivity login = (LoginActivity) AppHarness.open(started);
        fill(login, PHONE, "123456");
        assertTrue(AppHarness.waitFor(() -> AccountManager.isLoggedIn(app), 8000));
        // The saved token must resolve on the backend to an account with the same phone, so the
        // session is live and not just stored locally.
        Store.Account account = Store.get().user(AccountManager.getAuthToken(app));
        assertNotNull("the token names a live session", account);
        assertEquals(PHONE, account.phone);
        assertTrue("a success closes the login page", login.isFinishing());
        // The login page's result is delivered to main by hand; only after that does main hide
        // ll_login and show rl_personal.
        shadowOf(main).receiveResult(started, shadowOf(login).getResultCode(), null);
        assertEquals("back on the tab, signed in", View.GONE, main.findViewById(R.id.ll_login).getVisibility());
        assertTrue(main.findViewById(R.id.rl_personal).isShown());
    }

    /** Empty or malformed fields are refused on the phone, before any request. */
    @Test
    public void emptyOrMalformedFieldsAreRefused() {
        LoginActivity login = openLogin();
        // Each hint is checked right after the tap, with no wait, because these refusals happen on
        // the phone before any request.
        fill(login, "", "123456");
        assertEquals("手机号输入错误", hint(login));
        fill(login, PHONE, "");
        assertEquals("密码不能为空", hint(login));
        fill(login, "1390000", "123456");
        assertEquals("手机号输入错误", hint(login));
        // Idling 300 ms afterwards shows that none of the refused taps logged anyone in.
        AppHarness.idle(300);
        assertFalse(AccountManager.isLoggedIn(app));
    }

    /** A wrong password (status 5) shows the hint; after three, a picture code is asked for and then works. */
    @Test
    public void wrongPasswordsLeadToThePictureCode() {
        String phone = "13900000812";
        // A second phone with an account and no session, used only by this test.
        AppHarness.signIn(phone);
        AccountManager.logout(app);
        final LoginActivity login = openLogin();
        final View codeArea = login.findViewById(R.id.login_image_verify);
        fill(login, phone, "654321");
        assertTrue(AppHarness.waitFor(() -> "帐号或者密码错误".equals(hint(login)), 8000));
        assertFalse("one failure asks for no picture code", codeArea.isShown());
        // One failure before the loop plus two in it makes three, after which the picture code
        // area must appear.
        for (int i = 0; i < 2; i++) {
            // Clearing the hint first makes waitFor see this attempt's error rather than the
            // previous one still on screen.
            login.hideErrorHint();
            fill(login, phone, "654321");
            assertTrue(AppHarness.waitFor(() -> "帐号或者密码错误".equals(hint(login)), 8000));
        }
        assertTrue("the third failure shows the picture code", AppHarness.waitFor(codeArea::isShown, 8000));

        // The right password with an empty picture code is refused at once, on the phone, because
        // the code is now required.
        fill(login, phone, "123456");
        assertEquals("the picture code is now required", "图形验证码输入错误", hint(login));
        ((EditText) login.findViewById(R.id.image_verify_text)).setText(Store.get().lastCode(phone, "login-picture"));
        // The picture code just typed is the one the backend last issued for this phone under
        // "login-picture", so this attempt logs in.
        fill(login, phone, "123456");
        assertTrue(AppHarness.waitFor(() -> AccountManager.isLoggedIn(app), 8000));
    }
}
