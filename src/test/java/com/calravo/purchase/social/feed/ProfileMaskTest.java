package com.calravo.purchase.social.feed;

import static com.calravo.purchase.AppHarness.openTemplate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.calravo.backend.Store;
import com.calravo.core.utils.prefs.PrefsUtils;
import com.calravo.purchase.AppHarness;
import com.calravo.purchase.R;
import com.calravo.purchase.mask.SocialProfileMaskDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** X10: the social profile mask over the feed, and its nickname rule. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ProfileMaskTest {

    @Before
    public void setUp() {
        AppHarness.backend();
    }

    private Dialog openMask(String phone) {
        AppHarness.signIn(phone);
        openTemplate("SOCIAL_FEED_LIST", "");
        assertTrue(AppHarness.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SocialProfileMaskDialog
                && ShadowDialog.getLatestDialog().isShowing(), 5000));
        return ShadowDialog.getLatestDialog();
    }

    /** X10: a signed-in user's first feed shows the mask; a nickname saved there reaches the backend and closes it for good. */
    @Test
    public void maskSavesTheNickname() {
        Dialog mask = openMask("13900100010");
        ((EditText) mask.findViewById(R.id.mask_socail_nickname)).setText("晒单达人");
        mask.findViewById(R.id.mask_socail_save).performClick();
        assertTrue(AppHarness.waitFor(() -> "晒单达人".equals(Store.get().accountByPhone("13900100010").nickname), 5000));
        assertTrue(AppHarness.waitFor(() -> !mask.isShowing(), 3000));
        assertTrue(PrefsUtils.get(org.robolectric.RuntimeEnvironment.getApplication(), "has_show_social_guide", false));
    }

    /** A nickname under 6 GBK bytes ("abc") is refused on the phone: nothing is sent and the mask stays. */
    @Test
    public void shortNicknameIsRefused() {
        Dialog mask = openMask("13900100011");
        String before = Store.get().accountByPhone("13900100011").nickname;
        ((EditText) mask.findViewById(R.id.mask_socail_nickname)).setText("abc");
        mask.findViewById(R.id.mask_socail_save).performClick();
        AppHarness.waitFor(() -> false, 1000);
        assertEquals(before, Store.get().accountByPhone("13900100011").nickname);
        assertTrue(mask.isShowing());
        assertFalse(PrefsUtils.get(org.robolectric.RuntimeEnvironment.getApplication(), "has_show_social_guide", false));
    }
}
