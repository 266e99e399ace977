/*
 * Runs the SMS-verified account flows (register, reset, a guest's phone check and binding a phone
 * to a QQ account) against the backend Store. The picture and SMS codes are read back from
 * Store.lastCode instead of from images and messages. Each flow keeps one order: wait until the
 * presenter's ImageVerifyHelper has a picture, type the phone and that picture's code, tap the SMS
 * button, wait for the SMS code, type it and confirm. verifyBySms wraps this for pages that go on
 * to SetPwdActivity, and setPassword finishes them. The guest and bind flows spell the steps out
 * because their next page differs.
 */
package com.calravo.purchase.account.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calravo.backend.Store;
import com.calravo.core.utils.md5.FileMd5;
import com.calravo.purchase.AppHarness;
import com.calravo.purchase.R;
import com.calravo.purchase.account.AccountActivity;
import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.account.UserInfoActivity;
import com.calravo.purchase.account.activity.BindAccountActivity;
import com.calravo.purchase.account.VerifyFragment;
import com.calravo.purchase.account.activity.ForgetPwdActivity;
import com.calravo.purchase.account.activity.RegisterActivity;
import com.calravo.purchase.account.activity.SetPwdActivity;
import com.calravo.purchase.account.model.ImageVerifyHelper;
import com.calravo.purchase.main.MainActivity;
import com.calravo.purchase.microshop.confirmsuccess.ConfirmSuccessActivity;
import com.calravo.purchase.microshop.orderlist.OrderListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

/** Phone binding, register, reset and the guest's phone check with the SMS code the backend issued, and the SMS form's rules. */
@RunWith(RobolectricTestRunner.class)
public class SmsAccountTest {

    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppHarness.backend();
        AccountManager.logout(app);
    }

    /**
     * A hidden view gives "", so an empty result means no message is shown.
     */
    private static String text(Activity activity, int id) {
        TextView view = (TextView) activity.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    /** Types the phone and the picture code the backend drew, asks for the SMS code, types it and confirms. */
    private static Intent verifyBySms(Activity activity, ImageVerifyHelper pictures, int phoneId, int confirmId,
            String phone) {
        // The picture must be loaded first, because its image name is the key under which the
        // backend records its code.
        assertTrue("a picture code is shown", AppHarness.waitFor(() -> pictures.getImageName() != null, 8000));
        ((EditText) activity.findViewById(phoneId)).setText(phone);
        // The image name without ".png" is the series the picture code is stored under; for
        // example "a1.png" gives "a1".
        String series = pictures.getImageName().replace(".png", "");
        ((EditText) activity.findViewById(R.id.image_verify_text)).setText(Store.get().lastCode(series, "picture"));
        // The SMS button is tapped only after the picture code is filled, since the page refuses
        // the request without it.
        activity.findViewById(R.id.sms_vertify_btn).performClick();
        assertTrue("the backend sends an SMS code",
                AppHarness.waitFor(() -> Store.get().lastCode(phone, "sms") != null, 8000));
        ((EditText) activity.findViewById(R.id.sms_vertify_text)).setText(Store.get().lastCode(phone, "sms"));
        activity.findViewById(confirmId).performClick();
        // nextStarted consumes each started intent, so intents for other pages are skipped while
        // polling until SetPwdActivity starts. The match goes into the static pending because a
        // lambda cannot assign a local variable.
        assertTrue(AppHarness.waitFor(() -> {
            Intent next = AppHarness.nextStarted();
            if (next != null && SetPwdActivity.class.getName().equals(next.getComponent().getClassName())) {
                pending = next;
                return true;
            }
            return false;
        }, 8000));
        return pending;
    }

    /**
     * Holds the SetPwdActivity intent found by the latest verifyBySms call; each call overwrites
     * it.
     */
    private static Intent pending;

    /**
     * Both fields get the same text so the match check passes and confirming sends the new
     * password.
     */
    private static void setPassword(Intent setPwd, String password) {
        SetPwdActivity page = (SetPwdActivity) AppHarness.open(setPwd);
        ((EditText) page.findViewById(R.id.setPwd_setPwd)).setText(password);
        ((EditText) page.findViewById(R.id.setPwd_confirmPwd)).setText(password);
        page.findViewById(R.id.setPwd_confirm).performClick();
    }

    /** Main's "my" tab -> register row -> picture code, SMS code, password -> a new account, logged in. */
    @Test
    public void registerWithTheSmsCode() {
        // A phone with no account yet.
        String phone = "13900000821";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mainTabPersonal).performClick();
        AppHarness.idle(200);
        // On the personal tab, tv_logout is the row that starts RegisterActivity, which
        // nextStarted returns next.
        main.findViewById(R.id.tv_logout).performClick();
        RegisterActivity register = (RegisterActivity) AppHarness.open(AppHarness.nextStarted());
        // The presenter is cast to reach its imageVerifyHelper, which holds the current picture's
        // name.
        RegisterPresenter presenter = (RegisterPresenter) register.getPresenter();

        Intent setPwd = verifyBySms(register, presenter.imageVerifyHelper, R.id.register_phone, R.id.verify_confirm, phone);
        // is_register marks the password page as the end of a registration; the reset test reads
        // it with a default of true, so a missing extra would fail there.
        assertTrue(setPwd.getBooleanExtra("is_register", false));
        setPassword(setPwd, "abc123");
        assertTrue(AppHarness.waitFor(() -> AccountManager.isLoggedIn(app), 8000));
        Store.Account account = Store.get().accountByPhone(phone);
        assertNotNull(account);
        // The stored password is the FileMd5 hash of the typed text, so equal hashes show "abc123"
        // was saved.
        assertEquals(FileMd5.getMd5("abc123"), account.password);
        // The app's token must resolve to the very account that was created.
        assertEquals(account, Store.get().user(AccountManager.getAuthToken(app)));
    }

    /** Forgot password -> SMS code -> a new password that logs in; the old one no longer does. */
    @Test
    public void resetThePasswordWithTheSmsCode() {
        String phone = "13900000822";
        AppHarness.signIn(phone);
        AccountManager.logout(app);
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class,
                new Intent(app, ForgetPwdActivity.class)).setup().get();
        ForgetPwdPresenter presenter = (ForgetPwdPresenter) forget.getPresenter();

        Intent setPwd = verifyBySms(forget, presenter.imageVerifyHelper, R.id.forgetPwd_phone, R.id.forgetPwd_confirm, phone);
        assertFalse(setPwd.getBooleanExtra("is_register", true));
        setPassword(setPwd, "xyz789");
        assertTrue(AppHarness.waitFor(() -> AccountManager.isLoggedIn(app), 8000));
        // The new password's hash logs in on the backend and the old 123456 no longer does.
        assertNotNull(Store.get().login(phone, FileMd5.getMd5("xyz789")));
        assertNull(Store.get().login(phone, FileMd5.getMd5("123456")));
    }

    /** The SMS button validates first, counts down while a code is on its way, and a wrong code is refused. */
    @Test
    public void smsButtonCountsDownAndAWrongCodeIsRefused() {
        String phone = "13900000823";
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                new Intent(app, RegisterActivity.class)).setup().get();
        RegisterPresenter presenter = (RegisterPresenter) register.getPresenter();
        TextView button = (TextView) register.findViewById(R.id.sms_vertify_btn);
        assertTrue(AppHarness.waitFor(() -> presenter.imageVerifyHelper.getImageName() != null, 8000));

        ((EditText) register.findViewById(R.id.register_phone)).setText(phone);
        // With the phone typed but no picture code, the tap is refused at once and the button
        // stays enabled.
        button.performClick();
        assertEquals("no picture code, no SMS", "图形验证码输入错误", text(register, R.id.account_hint));
        assertTrue(button.isEnabled());

        String series = presenter.imageVerifyHelper.getImageName().replace(".png", "");
        ((EditText) register.findViewById(R.id.image_verify_text)).setText(Store.get().lastCode(series, "picture"));
        button.performClick();
        // After two idle seconds the button is disabled and its label counts down, for example 118
        // of a two-minute wait, so the number starts with 11.
        AppHarness.idle(2000);
        assertFalse("the button waits while the code is on its way", button.isEnabled());
        assertTrue(button.getText().toString().startsWith("重新发送(11"));
        // Advancing the main looper's clock by 121 seconds carries it past the two-minute
        // countdown, so the button is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        assertTrue("after two minutes it may be asked again", button.isEnabled());

        ((EditText) register.findViewById(R.id.sms_vertify_text)).setText("000000".equals(Store.get().lastCode(phone, "sms")) ? "111111" : "000000");
        // The typed code always differs from the SMS code issued: 111111 if that code is 000000,
        // otherwise 000000.
        register.findViewById(R.id.verify_confirm).performClick();
        assertTrue(AppHarness.waitFor(() -> "短信验证码输入错误".equals(text(register, R.id.account_hint)), 8000));
        // A refused code creates no account for the phone.
        assertNull("no account without the right code", Store.get().accountByPhone(phone));
    }

    /** A guest on the payment-success page verifies a new phone by SMS, sets a password and sees the orders. */
    @Test
    public void guestVerifiesThePhoneAfterAPurchase() {
        String phone = "13900000824";
        // confirmTag 1 with an empty order list is the launch this test uses for a guest's payment
        // success.
        Intent success = new Intent(app, ConfirmSuccessActivity.class).putExtra("confirmTag", 1)
                .putStringArrayListExtra("orderList", new ArrayList<String>());
        ConfirmSuccessActivity page = Robolectric.buildActivity(ConfirmSuccessActivity.class, success).setup().get();
        // The phone form is a VerifyFragment in verifyLayout; its presenter is a
        // PhoneBindPresenter.
        Fragment verify = page.getSupportFragmentManager().findFragmentById(R.id.verifyLayout);
        assertTrue("guests get the phone form", verify instanceof VerifyFragment);
        PhoneBindPresenter presenter = (PhoneBindPresenter) ((VerifyFragment) verify).getPresenter();

        assertTrue(AppHarness.waitFor(() -> presenter.imageVerifyHelper.getImageName() != null, 8000));
        ((EditText) page.findViewById(R.id.verify_phone)).setText(phone);
        String series = presenter.imageVerifyHelper.getImageName().replace(".png", "");
        ((EditText) page.findViewById(R.id.image_verify_text)).setText(Store.get().lastCode(series, "picture"));
        page.findViewById(R.id.sms_vertify_btn).performClick();
        assertTrue(AppHarness.waitFor(() -> Store.get().lastCode(phone, "sms") != null, 8000));
        ((EditText) page.findViewById(R.id.sms_vertify_text)).setText(Store.get().lastCode(phone, "sms"));
        page.findViewById(R.id.verify_confirm).performClick();
        // Peeking waits without consuming the start; the get that follows consumes it.
        assertTrue(AppHarness.waitFor(() -> shadowOf(page).peekNextStartedActivityForResult() != null, 8000));
        Intent account = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(AccountActivity.class.getName(), account.getComponent().getClassName());
        assertEquals("a new phone sets a password", 3, account.getIntExtra("auth_type", 0));

        AccountActivity setPassword = (AccountActivity) AppHarness.open(account);
        ((EditText) setPassword.findViewById(R.id.pwdInput)).setText("guest88");
        // nextStep sends the password; once logged in the flow goes on to OrderListActivity, which
        // the loop below waits for.
        setPassword.findViewById(R.id.nextStep).performClick();
        assertTrue(AppHarness.waitFor(() -> AccountManager.isLoggedIn(app), 8000));
        assertNotNull(Store.get().login(phone, FileMd5.getMd5("guest88")));
        assertTrue(AppHarness.waitFor(() -> {
            Intent next = AppHarness.nextStarted();
            return next != null && OrderListActivity.class.getName().equals(next.getComponent().getClassName());
        }, 8000));
    }

    /** A QQ-made account without a phone binds one from my info by picture and SMS code. */
    @Test
    public void bindAPhoneToAThirdPartyAccount() {
        String phone = "13900000825";
        Store store = Store.get();
        // A QQ account is built directly on the backend, with a third-party style name, the
        // random-password flag and a QQ bind. The app is then given its session, QQ verify type,
        // open id and gender, so the info page shows no phone.
        Store.Account qqAccount = store.register("3rd:QQ:qq-openid-825", "x");
        qqAccount.randomPassword = true;
        qqAccount.binds.put("QQ", "qq-openid-825");
        AccountManager.setAuthToken(app, store.openSession(qqAccount));
        AccountManager.setVerifyType(app, "QQ");
        AccountManager.setOpenId(app, "qq-openid-825");
        AccountManager.setGender(app, "1");
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, new Intent(app, UserInfoActivity.class))
                .setup().get();
        // With no phone bound, tv_phone shows the bind prompt.
        assertEquals("点击绑定", text(info, R.id.tv_phone));
        info.findViewById(R.id.rl_phone).performClick();
        // rl_phone starts BindAccountActivity for a result, which the shadow records.
        Intent started = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(BindAccountActivity.class.getName(), started.getComponent().getClassName());
        BindAccountActivity bind = (BindAccountActivity) AppHarness.open(started);
        BindPresenter presenter = (BindPresenter) bind.getPresenter();

        assertTrue(AppHarness.waitFor(() -> presenter.imageVerifyHelper.getImageName() != null, 8000));
        ((EditText) bind.findViewById(R.id.bind_phone)).setText(phone);
        String series = presenter.imageVerifyHelper.getImageName().replace(".png", "");
        ((EditText) bind.findViewById(R.id.image_verify_text)).setText(store.lastCode(series, "picture"));
        bind.findViewById(R.id.sms_vertify_btn).performClick();
        assertTrue(AppHarness.waitFor(() -> store.lastCode(phone, "sms") != null, 8000));
        ((EditText) bind.findViewById(R.id.sms_vertify_text)).setText(store.lastCode(phone, "sms"));
        // Confirming finishes the bind page; afterwards the phone maps to the same QQ account, the
        // QQ bind is kept and the app stores the phone.
        bind.findViewById(R.id.bind_confirm).performClick();
        assertTrue(AppHarness.waitFor(bind::isFinishing, 8000));
        assertEquals(qqAccount, store.accountByPhone(phone));
        assertEquals("qq-openid-825", qqAccount.binds.get("QQ"));
        assertEquals(phone, AccountManager.getPhoneNumber(app));
    }

    /** A registered phone is sent to log in instead of registering; a new phone can't reset a password. */
    @Test
    public void registerAndResetRefuseTheWrongPhone() {
        String registered = "13900000826";
        // Gives the phone an account, then drops the session.
        AppHarness.signIn(registered);
        AccountManager.logout(app);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                new Intent(app, RegisterActivity.class)).setup().get();
        RegisterPresenter presenter = (RegisterPresenter) register.getPresenter();
        assertTrue(AppHarness.waitFor(() -> presenter.imageVerifyHelper.getImageName() != null, 8000));
        ((EditText) register.findViewById(R.id.register_phone)).setText(registered);
        String series = presenter.imageVerifyHelper.getImageName().replace(".png", "");
        ((EditText) register.findViewById(R.id.image_verify_text)).setText(Store.get().lastCode(series, "picture"));
        // For a phone that already has an account, the SMS tap closes the register page instead,
        // and no SMS code is issued.
        register.findViewById(R.id.sms_vertify_btn).performClick();
        assertTrue("sent to log in", AppHarness.waitFor(register::isFinishing, 8000));
        assertNull("no code for a taken phone", Store.get().lastCode(registered, "sms"));

        String unknown = "13900000827";
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class,
                new Intent(app, ForgetPwdActivity.class)).setup().get();
        // verifyBySms still reaches SetPwdActivity for an unknown phone; the refusal only comes
        // once a password is submitted.
        Intent setPwd = verifyBySms(forget, ((ForgetPwdPresenter) forget.getPresenter()).imageVerifyHelper,
                R.id.forgetPwd_phone, R.id.forgetPwd_confirm, unknown);
        SetPwdActivity page = (SetPwdActivity) AppHarness.open(setPwd);
        ((EditText) page.findViewById(R.id.setPwd_setPwd)).setText("abc123");
        ((EditText) page.findViewById(R.id.setPwd_confirmPwd)).setText("abc124");
        // Mismatched passwords are refused on the phone at once, with no request.
        page.findViewById(R.id.setPwd_confirm).performClick();
        assertEquals("两次输入的密码不一致，请重新设置", text(page, R.id.account_hint));
        ((EditText) page.findViewById(R.id.setPwd_confirmPwd)).setText("abc123");
        page.findViewById(R.id.setPwd_confirm).performClick();
        // Once they match, the backend answers that the account does not exist, and the hint is
        // shown.
        assertTrue(AppHarness.waitFor(() -> "帐号不存在,请先注册".equals(text(page, R.id.account_hint)), 8000));
        assertNull(Store.get().accountByPhone(unknown));
    }
}
