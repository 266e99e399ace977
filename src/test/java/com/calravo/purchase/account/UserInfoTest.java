/*
 * The profile screen, UserInfoActivity, and the pages it opens, checked against both the app's
 * stored account and the backend Store. openUserInfo signs in and stores the local profile fields
 * a phone login would leave. Most tests click a row, use follow() to open the started activity,
 * act there and wait for the backend reply. They then read the Store.Account object, which the
 * backend changes in place, so fields such as avatar, points and nickname show the server's view.
 */
package com.calravo.purchase.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calravo.backend.Store;
import com.calravo.core.utils.md5.FileMd5;
import com.calravo.purchase.AppHarness;
import com.calravo.purchase.R;
import com.calravo.purchase.account.activity.UpdatePsdActivity;
import com.calravo.purchase.account.bind.BindSettingsActivity;
import com.calravo.purchase.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;

import javax.imageio.ImageIO;

/** The profile page: password, avatar, nickname/sex/occupation, bindings, logout. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {

    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Starting the backend here makes the proxy point at loopback even in tests that open
        // activities before signing in.
        AppHarness.backend();
    }

    /** Signs the phone in as a phone login leaves it, and opens "my info" as the profile row does. */
    private UserInfoActivity openUserInfo(String phone) {
        AppHarness.signIn(phone);
        // The verify type is set to "phone" and the gender to "1", so the screen reads them as a
        // phone login would have left them.
        AccountManager.setVerifyType(app, "phone");
        AccountManager.setGender(app, "1");
        return Robolectric.buildActivity(UserInfoActivity.class, new Intent(app, UserInfoActivity.class)).setup().get();
    }

    private static <T extends Activity> T follow(Class<T> type) {
        Intent next = AppHarness.nextStarted();
        assertNotNull("nothing was started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return type.cast(AppHarness.open(next));
    }

    /**
     * Always uses the latest dialog, so it must be called right after the click that shows it.
     */
    private static void clickDialogButton(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.findViewById(id).performClick();
    }

    /** The "my" tab's avatar opens my info; each photo picked from the album is uploaded and becomes the avatar, the first earning points. */
    @Test
    public void changeTheAvatar() throws Exception {
        Store.Account account = AppHarness.signIn("13900000831");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mainTabPersonal).performClick();
        AppHarness.idle(200);
        main.findViewById(R.id.iv_personal).performClick();
        UserInfoActivity info = follow(UserInfoActivity.class);

        pickAvatar(info, 0xff0000);
        // The first wait is for the backend to store the upload, the second for the app to take
        // the new URL as its head image.
        assertTrue(AppHarness.waitFor(() -> !account.avatar.isEmpty(), 8000));
        assertTrue(AppHarness.waitFor(() -> account.avatar.equals(AccountManager.getHeadImageUrl(app)), 8000));
        // 20 points is the award for the first avatar; the second upload's points are not checked.
        assertEquals(20, account.points);
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_msg);
        assertTrue(message.getText().toString().contains("20积分"));
        // Decodes the stored bytes, so this checks what was actually uploaded, not only the URL.
        assertEquals(0xff0000, uploadedColour(account.avatar));

        String first = account.avatar;
        pickAvatar(info, 0x0000ff);
        assertTrue(AppHarness.waitFor(() -> !account.avatar.equals(first), 8000));
        assertEquals("the second upload is the second photo", 0x0000ff, uploadedColour(account.avatar));
    }

    /** Taps the avatar and 从相册选择, and hands back a photo of one colour as the album would. */
    private void pickAvatar(UserInfoActivity info, int rgb) throws Exception {
        info.findViewById(R.id.iv_user_avatar).performClick();
        // The second dialog button is 从相册选择, which must start an ACTION_GET_CONTENT pick.
        ShadowDialog.getLatestDialog().findViewById(R.id.upload_image_photo).performClick();
        Intent pick = AppHarness.nextStarted();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Writes a 60x60 photo of one colour to the cache directory, so each pick is a different
        // file whose colour can be found again after upload.
        BufferedImage image = new BufferedImage(60, 60, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = image.getGraphics();
        graphics.setColor(new Color(rgb));
        graphics.fillRect(0, 0, 60, 60);
        File photo = new File(app.getCacheDir(), "picked" + rgb + ".jpg");
        ImageIO.write(image, "jpg", photo);
        // Hands the file URI back as the album's result, which starts the upload.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    /** The colour of the uploaded picture's centre, rounded to full channels (JPEG shifts them a little). */
    private static int uploadedColour(String url) throws Exception {
        // The Store keys uploads by the part of the URL from "upload/" on, so the host part is cut
        // off.
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(Store.get().upload(url.substring(url.indexOf("upload/")))));
        int rgb = image.getRGB(image.getWidth() / 2, image.getHeight() / 2);
        // Red is checked first by the top bit of the red channel, then blue by the top bit of the
        // blue channel. For example, a JPEG centre of 0xfe0100 gives 0xff0000 and 0x0201fd gives
        // 0x0000ff; anything else comes back as its raw 24 bits.
        return (rgb & 0x800000) != 0 ? 0xff0000 : (rgb & 0x80) != 0 ? 0x0000ff : rgb & 0xffffff;
    }

    /** With a chosen password the user changes it (the new one logs in); with a random one they are told to set one. */
    @Test
    public void changeThePassword() {
        String phone = "13900000832";
        UserInfoActivity info = openUserInfo(phone);
        info.findViewById(R.id.rl_account).performClick();
        // Waits with a peek that does not consume the intent, so follow() can still take it once
        // the account row's reply has arrived.
        assertTrue(AppHarness.waitFor(() -> peekStarted(UpdatePsdActivity.class), 8000));
        UpdatePsdActivity update = follow(UpdatePsdActivity.class);
        ((EditText) update.findViewById(R.id.et_psd_origin)).setText("123456");
        ((EditText) update.findViewById(R.id.et_psd_new)).setText("abc1234");
        ((EditText) update.findViewById(R.id.et_psd_confirm)).setText("abc1234");
        update.findViewById(R.id.tv_confirm).performClick();
        assertTrue(AppHarness.waitFor(update::isFinishing, 8000));
        // The new hash logs in; the old one is not checked here.
        assertNotNull(Store.get().login(phone, FileMd5.getMd5("abc1234")));
        // The account must still be on the token the app holds, so the change did not end the
        // session.
        assertEquals("the new session goes on", Store.get().accountByPhone(phone),
                Store.get().user(AccountManager.getAuthToken(app)));

        // Flags the backend account in place, so the next tap on the account row gets the "no
        // login password" reply instead of opening UpdatePsdActivity.
        Store.get().accountByPhone(phone).randomPassword = true;
        info.findViewById(R.id.rl_account).performClick();
        assertTrue(AppHarness.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog()
                .isShowing() && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_msg)).getText()
                .toString().equals("您的手机未设置登录密码"), 8000));
    }

    private static Intent peeked;

    /**
     * Unlike nextStarted, this leaves the intent in the queue.
     */
    private static boolean peekStarted(Class<?> type) {
        Intent next = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return next != null && type.getName().equals(next.getComponent().getClassName());
    }

    /** A wrong old password is refused by the backend; mismatched or short new ones never leave the phone. */
    @Test
    public void changePasswordRules() {
        String phone = "13900000833";
        openUserInfo(phone);
        // Opened directly, since only the form's checks and the backend's answer matter here.
        UpdatePsdActivity update = Robolectric.buildActivity(UpdatePsdActivity.class,
                new Intent(app, UpdatePsdActivity.class)).setup().get();
        EditText origin = (EditText) update.findViewById(R.id.et_psd_origin);
        EditText fresh = (EditText) update.findViewById(R.id.et_psd_new);
        EditText confirm = (EditText) update.findViewById(R.id.et_psd_confirm);
        TextView tip = (TextView) update.findViewById(R.id.tv_tip);

        origin.setText("123456");
        fresh.setText("abc1234");
        confirm.setText("abc1235");
        // A mismatch is caught on the phone: the tip changes and no request is sent.
        update.findViewById(R.id.tv_confirm).performClick();
        assertEquals("两次输入的密码不一致，请重新设置", tip.getText().toString());
        fresh.setText("abc");
        confirm.setText("abc");
        update.findViewById(R.id.tv_confirm).performClick();
        assertTrue(tip.getText().toString().startsWith("您输入的密码过短"));

        origin.setText("999999");
        fresh.setText("abc1234");
        confirm.setText("abc1234");
        update.findViewById(R.id.tv_confirm).performClick();
        // The old password is checked only by the backend, which replies with a toast while the
        // screen stays open.
        assertTrue(AppHarness.waitFor(() -> "原密码不正确".equals(ShadowToast.getTextOfLatestToast()), 8000));
        assertFalse(update.isFinishing());
        // The original password still logging in proves the refused change wrote nothing.
        assertNotNull("the password is unchanged", Store.get().login(phone, FileMd5.getMd5("123456")));
    }

    /** Nickname, sex and occupation are edited from my info and kept by the backend and the app. */
    @Test
    public void editNicknameSexAndOccupation() {
        String phone = "13900000834";
        UserInfoActivity info = openUserInfo(phone);
        Store.Account account = Store.get().accountByPhone(phone);

        info.findViewById(R.id.et_nick).performClick();
        RenameNickActivity rename = follow(RenameNickActivity.class);
        EditText nick = (EditText) rename.findViewById(R.id.reNameEditText);
        nick.setText("ab");
        rename.findViewById(R.id.saveButton).performClick();
        // "ab" is refused for length, before the character rule is checked.
        assertEquals("too short a nickname is refused", "昵称字符需要在在6～20 之间，请重新设置", ShadowToast.getTextOfLatestToast());
        nick.setText("小鹿-米粒");
        rename.findViewById(R.id.saveButton).performClick();
        // "-" is not among the allowed symbols, so this name is refused, while the "." in the next
        // one passes.
        assertEquals("only _ and . are allowed", "昵称只允许输入中文、英文字母、数字，符号只支持_和.", ShadowToast.getTextOfLatestToast());
        nick.setText("小鹿.米粒");
        rename.findViewById(R.id.saveButton).performClick();
        assertTrue(AppHarness.waitFor(rename::isFinishing, 8000));
        assertEquals("小鹿.米粒", account.nickname);

        info.findViewById(R.id.rl_gender).performClick();
        UserChoiceSexActivity sex = follow(UserChoiceSexActivity.class);
        sex.findViewById(R.id.female).performClick();
        assertTrue(AppHarness.waitFor(sex::isFinishing, 8000));
        // Choosing female stores 0 as the account's sex on the backend and "0" as the app's
        // gender.
        assertEquals(0, account.sex);
        assertEquals("0", AccountManager.getGender(app));

        info.findViewById(R.id.rl_job).performClick();
        UserChangeOccupationActivity job = follow(UserChangeOccupationActivity.class);
        LinearLayout jobs = (LinearLayout) job.findViewById(R.id.job_list_container);
        // The child at index 1 of the job list is expected to store occupation 3 on both sides.
        jobs.getChildAt(1).performClick();
        assertTrue(AppHarness.waitFor(job::isFinishing, 8000));
        assertEquals(3, account.occupation);
        assertEquals("3", AccountManager.getUserOccupation(app));
    }

    /** Bindings show what the account has bound; turning QQ off asks, then unbinds it on the backend. */
    @Test
    public void unbindALinkedAccount() {
        String phone = "13900000835";
        AppHarness.signIn(phone);
        // The QQ binding is planted on the backend before the bindings page loads, so the page
        // must read it from the server.
        Store.get().accountByPhone(phone).binds.put("QQ", "qq-openid-835");
        UserInfoActivity info = openUserInfo(phone);
        info.findViewById(R.id.rl_bind).performClick();
        BindSettingsActivity binds = follow(BindSettingsActivity.class);
        com.calravo.purchase.view.SettingsItem qq = (com.calravo.purchase.view.SettingsItem) binds.findViewById(R.id.bindqq);
        // Waits for the server's answer before the switch can show QQ as bound.
        assertTrue(AppHarness.waitFor(qq::getStatus, 8000));
        assertFalse(((com.calravo.purchase.view.SettingsItem) binds.findViewById(R.id.bindweixin)).getStatus());

        qq.performClick();
        // Turning QQ off first asks in a dialog; only its commit button sends the unbind.
        clickDialogButton(R.id.tv_dialog_commit);
        assertTrue(AppHarness.waitFor(() -> !qq.getStatus(), 8000));
        // The binding is gone from the backend itself, not only from the switch.
        assertNull(Store.get().accountByPhone(phone).binds.get("QQ"));
    }

    /** Log out ends the session on the backend and clears the local identity. */
    @Test
    public void logOut() {
        String phone = "13900000836";
        UserInfoActivity info = openUserInfo(phone);
        // Kept before logging out, so the backend can be asked afterwards whether this token still
        // has a user.
        String token = AccountManager.getAuthToken(app);
        info.findViewById(R.id.tv_logout).performClick();
        assertTrue(AppHarness.waitFor(info::isFinishing, 8000));
        // The backend no longer knows the token, so the session ended on the server as well as on
        // the phone.
        assertNull(Store.get().user(token));
        assertFalse(AccountManager.isLoggedIn(app));
    }
}
