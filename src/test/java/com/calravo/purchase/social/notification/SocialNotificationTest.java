/*
 * Robolectric tests that drive the social screens through AppHarness against the in-test backend.
 * A second account likes and comments on a post created by the author, and the test then signs
 * back in as the author to check the comment and like notice screens. The unread total is read
 * from the preference SOCIAL_NOTIFICATION_COUNT through count(). Each phase depends on signIn
 * switching the active account first, so the order of sign-ins inside a test matters.
 */
package com.calravo.purchase.social.notification;

import static com.calravo.purchase.AppHarness.openTemplate;
import static com.calravo.purchase.social.SocialFixtures.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calravo.backend.Store;
import com.calravo.core.utils.prefs.PrefsUtils;
import com.calravo.purchase.AppHarness;
import com.calravo.purchase.R;
import com.calravo.purchase.social.SocialFixtures;
import com.calravo.purchase.social.feed.view.LikeButtonItemView;
import com.calravo.purchase.social.feed.view.SocialTopbarNotificationView;
import com.calravo.purchase.social.notification.activity.SocialNotificationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Social notifications (comments and likes on my posts, system notices) and their counts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class SocialNotificationTest {

    @Before
    public void setUp() {
        // Runs before every test so the harness backend is in place before any sign-in or fixture
        // post.
        AppHarness.backend();
    }

    /** Another user likes and comments on the author's post from its detail screen. */
    private void likeAndComment(String fanPhone, String feedId, String comment) {
        Store.Account fan = AppHarness.signIn(fanPhone);
        // The query JSON is built by string concatenation, so a feedId containing a quote would
        // break it.
        Activity detail = openTemplate("SOCIAL_FEED_DETAIL", "{\"feedId\":\"" + feedId + "\"}");
        // The waits below poll this object's likers and comments arrays to see the like and the
        // comment land.
        JSONObject post = SocialFixtures.find(feedId);
        // The like button only exists once the detail screen has loaded, so the test waits up to
        // 5000 ms before clicking it.
        assertTrue(AppHarness.waitFor(() -> AppHarness.find(detail.getWindow().getDecorView(), LikeButtonItemView.class) != null, 5000));
        AppHarness.find(detail.getWindow().getDecorView(), LikeButtonItemView.class).performClick();
        // The comment is sent only after the fan's userId is in likers, so the like is recorded
        // first.
        assertTrue(AppHarness.waitFor(() -> post.getJSONArray("likers").contains(fan.userId), 5000));
        ((EditText) detail.findViewById(R.id.et_input)).setText(comment);
        detail.findViewById(R.id.tv_confirm).performClick();
        // The check expects exactly one comment, so the post must start with no comments.
        assertTrue(AppHarness.waitFor(() -> post.getJSONArray("comments").size() == 1, 5000));
        // Closes the detail screen before the caller switches back to the author.
        detail.finish();
    }

    /** A comment and a like by another user reach the author's comment and like notices. */
    @Test
    public void commentAndLikeReachTheAuthor() {
        Store.Account author = AppHarness.signIn("13900100091");
        // Creates the author's post with text and a null third argument; its id feeds the fan's
        // detail screen.
        String feedId = SocialFixtures.post(author.userId, "等你评论", null);
        likeAndComment("13900100092", feedId, "拍得真好");

        // Notices belong to the receiving account, so the author must be signed in again before
        // the notice screens open.
        AppHarness.signIn("13900100091");
        Activity comments = openTemplate("SOCIAL_NOTICE_COMMENT", "{}");
        // On failure the message lists the screen's visible texts, which shows what was loaded
        // instead.
        assertTrue(String.valueOf(AppHarness.visibleTexts(comments)), AppHarness.waitFor(() -> shows(comments, "拍得真好"), 5000));
        Activity likes = openTemplate("SOCIAL_NOTICE_LIKE", "{}");
        assertTrue(String.valueOf(AppHarness.visibleTexts(likes)), AppHarness.waitFor(() -> shows(likes, "赞了你的晒单"), 5000));
    }

    /** The feed in Main shows the notifications bell with its unread dot, and a tap on it opens the notice page. */
    @Test
    public void feedInMainShowsTheBellThatOpensTheNotices() {
        AppHarness.signIn("13900100095");
        Activity main = openTemplate("SOCIAL_FEED_LIST", "");
        // the welcome system notice is unread
        assertTrue(AppHarness.waitFor(() -> count() == 1, 5000));
        SocialTopbarNotificationView bell = AppHarness.find(main.getWindow().getDecorView(), SocialTopbarNotificationView.class);
        assertEquals(View.VISIBLE, bell.getVisibility());
        assertEquals(View.VISIBLE, bell.findViewById(R.id.iv_social_notification_red_point).getVisibility());
        // Drains every intent Main started by itself, so the intent read after the tap is the
        // bell's.
        while (AppHarness.nextStarted() != null) {
            // what Main opened by itself
        }
        bell.performClick();
        Intent next = AppHarness.nextStarted();
        assertNotNull(next);
        Activity notices = AppHarness.open(next);
        // Opening the notice page clears the unread total from 1 to 0.
        assertTrue(AppHarness.waitFor(() -> count() == 0, 5000));
        assertTrue(String.valueOf(AppHarness.visibleTexts(notices)), notices instanceof SocialNotificationActivity);
    }

    /**
     * Notification counts: the feed counts all unread notices, the notice page shows the comment and
     * like counts and takes the system notices it lists off the count, and opening the comments takes
     * theirs off; read comments still show from the phone's store.
     */
    @Test
    public void countsGoDownAsNoticesAreRead() {
        Store.Account author = AppHarness.signIn("13900100093");
        String feedId = SocialFixtures.post(author.userId, "数一数", null);
        likeAndComment("13900100094", feedId, "第一条评论");

        AppHarness.signIn("13900100093");
        openTemplate("SOCIAL_FEED_LIST", "");
        // one comment, one like, and the welcome system notice
        assertTrue(AppHarness.waitFor(() -> count() == 3, 5000));

        Activity page = openTemplate("SOCIAL_NOTICE_PAGE", "");
        assertTrue(AppHarness.waitFor(() -> "1".equals(text(page, R.id.ctv_newcomment_count)), 5000));
        assertEquals("1", text(page, R.id.ctv_newlaud_count));
        // The page lists the system notice, which takes it off the total: 3 − 1 = 2.
        assertTrue(String.valueOf(count()), AppHarness.waitFor(() -> count() == 2, 5000));

        page.findViewById(R.id.rl_newcomment_btn).performClick();
        // These checks run without waiting, so the click must hide the comment badge and drop the
        // total from 2 to 1 synchronously.
        assertEquals(View.GONE, page.findViewById(R.id.ctv_newcomment_count).getVisibility());
        assertEquals(1, count());
        Intent next = AppHarness.nextStarted();
        assertNotNull(next);
        Activity comments = AppHarness.open(next);
        assertTrue(AppHarness.waitFor(() -> shows(comments, "第一条评论"), 5000));
        comments.finish();

        // Reopening after the comments were read still shows them; the assert message gives the
        // local store as the source.
        Activity again = openTemplate("SOCIAL_NOTICE_COMMENT", "{}");
        assertTrue("read comments show from the local store", AppHarness.waitFor(() -> shows(again, "第一条评论"), 5000));
    }

    /**
     * The default of -1 separates "never written" from 0, so a wait for 0 does not pass before the
     * app has stored a count.
     */
    private static long count() {
        return PrefsUtils.getLong(RuntimeEnvironment.getApplication(), "SOCIAL_NOTIFICATION_COUNT", -1L);
    }

    /**
     * Returns null when the view is absent, so the equals checks inside the waits return false
     * instead of throwing; the view is assumed to be a TextView.
     */
    private static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view == null ? null : ((TextView) view).getText().toString();
    }
}
