/*
 * Tests the SocialProfileMaskDialog that the feed shows a signed-in user: saving a nickname,
 * refusing a short one, and setting the avatar from the album or the camera. openMask signs in and
 * opens the feed, and shownMask polls ShadowDialog until the latest dialog is a showing mask.
 * Results are checked on the backend Store's account, on the dialog and on the
 * has_show_social_guide preference. The avatar test walks in from the personal tab and answers the
 * album request itself, with a JPEG written by java.awt.
 */
package com.calravo.purchase.social.feed;

import static com.calravo.purchase.AppHarness.openTemplate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.calravo.backend.Store;
import com.calravo.core.utils.prefs.PrefsUtils;
import com.calravo.purchase.AppHarness;
import com.calravo.purchase.R;
import com.calravo.purchase.main.MainActivity;
import com.calravo.purchase.mask.SocialProfileMaskDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** The social profile mask over the feed, and its nickname rule. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ProfileMaskTest {

    @Before
    public void setUp() {
        AppHarness.backend();
    }

    /**
     * Each caller passes its own phone number, so each test works on its own account.
     */
    private Dialog openMask(String phone) {
        AppHarness.signIn(phone);
        openTemplate("SOCIAL_FEED_LIST", "");
        return shownMask();
    }

    private static Dialog shownMask() {
        // Only the latest dialog is checked; a dialog shown after the mask would make this wait
        // fail.
        assertTrue(AppHarness.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SocialProfileMaskDialog
                && ShadowDialog.getLatestDialog().isShowing(), 5000));
        return ShadowDialog.getLatestDialog();
    }

    /** A signed-in user's first feed shows the mask; a nickname saved there reaches the backend and closes it for good. */
    @Test
    public void maskSavesTheNickname() {
        Dialog mask = openMask("13900100010");
        ((EditText) mask.findViewById(R.id.mask_socail_nickname)).setText("晒单达人");
        mask.findViewById(R.id.mask_socail_save).performClick();
        // The nickname is checked on the backend account, polled until the save request has
        // landed.
        assertTrue(AppHarness.waitFor(() -> "晒单达人".equals(Store.get().accountByPhone("13900100010").nickname), 5000));
        assertTrue(AppHarness.waitFor(() -> !mask.isShowing(), 3000));
        // has_show_social_guide turns true after a good save; the short-nickname test expects it
        // to stay false.
        assertTrue(PrefsUtils.get(org.robolectric.RuntimeEnvironment.getApplication(), "has_show_social_guide", false));
    }

    /** A nickname under 6 GBK bytes ("abc") is refused on the phone: nothing is sent and the mask stays. */
    @Test
    public void shortNicknameIsRefused() {
        Dialog mask = openMask("13900100011");
        // The backend nickname before the attempt, compared again after the wait.
        String before = Store.get().accountByPhone("13900100011").nickname;
        ((EditText) mask.findViewById(R.id.mask_socail_nickname)).setText("abc");
        mask.findViewById(R.id.mask_socail_save).performClick();
        // A fixed 1 s wait whose result is ignored, long enough for a request to land had one been
        // sent.
        AppHarness.waitFor(() -> false, 1000);
        assertEquals(before, Store.get().accountByPhone("13900100011").nickname);
        assertTrue(mask.isShowing());
        assertFalse(PrefsUtils.get(org.robolectric.RuntimeEnvironment.getApplication(), "has_show_social_guide", false));
    }

    /** From 我的 → 我的晒单 → 去逛逛, the mask's 从相册选择 opens the album and the picked photo becomes the avatar on the backend and in the mask; 拍照 opens the camera. */
    @Test
    public void maskSetsTheAvatar() throws Exception {
        // The account object is read again later, when its avatar field is polled after the
        // upload.
        Store.Account account = AppHarness.signIn("13900100012");
        // 去逛逛 shows while the user has no posts; other tests' fixtures post as user 10000/10001, which may be this account's id
        synchronized (Store.get()) {
            // removeIf runs under the same Store lock as SocialFixtures' post and find.
            Store.get().posts().removeIf(post -> account.userId.equals(post.getString("userId")));
        }
        // Starts from MainActivity itself rather than a template; the personal tab holds the
        // my-posts entry.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mainTabPersonal).performClick();
        AppHarness.idle(200);
        main.findViewById(R.id.mySlideImage).performClick();
        // AppHarness.open builds the activity from the intent the click started; its decor view is
        // kept for the text searches.
        View slides = AppHarness.open(AppHarness.nextStarted()).getWindow().getDecorView();
        // Polls until 去逛逛 both exists and is on screen, not just present in the layout.
        assertTrue(AppHarness.waitFor(() -> AppHarness.withText(slides, "去逛逛") != null && AppHarness.withText(slides, "去逛逛").isShown(), 5000));
        AppHarness.withText(slides, "去逛逛").performClick();
        Activity feed = AppHarness.open(AppHarness.nextStarted());
        // The feed opened from 去逛逛 must show the mask.
        Dialog mask = shownMask();
        ImageView avatar = (ImageView) mask.findViewById(R.id.mask_socail_avatar);

        // The avatar opens a chooser dialog, whose upload_image_photo picks from the album.
        avatar.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.upload_image_photo).performClick();
        Intent pick = AppHarness.nextStarted();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A 60×60 solid red picture, written as JPEG to the cache dir; the album result points at
        // that file.
        BufferedImage image = new BufferedImage(60, 60, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = image.getGraphics();
        graphics.setColor(java.awt.Color.RED);
        graphics.fillRect(0, 0, 60, 60);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "mask_picked.jpg");
        ImageIO.write(image, "jpg", photo);
        // Delivers the album result to the feed activity with the photo's file Uri, as the system
        // would for the GET_CONTENT request.
        shadowOf(feed).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // account.avatar becomes non-empty once the upload reaches the backend.
        assertTrue(AppHarness.waitFor(() -> !account.avatar.isEmpty(), 8000));
        // the mask shows the uploaded red photo in place of its (tan) placeholder
        assertTrue(AppHarness.waitFor(() -> isRed(avatar.getDrawable()), 8000));

        // A second avatar tap, this time on upload_image_camera, must start the camera capture
        // intent.
        avatar.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.upload_image_camera).performClick();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, AppHarness.nextStarted().getAction());
    }

    /**
     * Checks only the centre pixel; JPEG keeps it near red, which is why the thresholds are loose
     * (red above 0xc0, green below 0x40). Any drawable other than a BitmapDrawable counts as not
     * red, so the wait keeps polling.
     */
    private static boolean isRed(android.graphics.drawable.Drawable drawable) {
        if (!(drawable instanceof BitmapDrawable)) {
            return false;
        }
        android.graphics.Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        return Color.red(pixel) > 0xc0 && Color.green(pixel) < 0x40;
    }
}
