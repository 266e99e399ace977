/*
 * Tests of the photo feed. Each test opens a template through AppHarness.openTemplate and polls
 * the screen or the backend Store with waitFor. Posts are added with SocialFixtures.post. Tests
 * that check a post's comments or likers keep that post's JSON arrays from the Store and poll them
 * while the app's requests change them. The tests that act as a user each sign in with their own
 * phone number.
 */
package com.calravo.purchase.social.feed;

import static com.calravo.purchase.AppHarness.openTemplate;
import static com.calravo.purchase.social.SocialFixtures.shows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calravo.backend.Store;
import com.calravo.purchase.AppHarness;
import com.calravo.purchase.R;
import com.calravo.purchase.social.SocialFixtures;
import com.calravo.purchase.social.feed.view.LikeButtonItemView;
import com.nineoldandroids.animation.ValueAnimator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The photo feed and its posts: feed, detail and comment, like, posts by tag, my posts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class FeedTest {

    @Before
    public void setUp() {
        AppHarness.backend();
    }

    /** The template SOCIAL_FEED_LIST opens Main on the feed, which shows the newest post. */
    @Test
    public void feedTemplateShowsTheNewestPost() {
        Activity main = openTemplate("SOCIAL_FEED_LIST", "");
        // Waits until the Store holds at least one post, so the last one can be read.
        assertTrue(AppHarness.waitFor(() -> !Store.get().posts().isEmpty(), 5000));
        List<JSONObject> posts = Store.get().posts();
        // The last post in the Store's list is the newest, since SocialFixtures.post appends.
        String newest = posts.get(posts.size() - 1).getString("text");
        assertTrue(AppHarness.waitFor(() -> shows(main, newest), 5000));
    }

    /** A post's detail shows its text; a comment sent from its input stays on the post and shows. */
    @Test
    public void commentOnAPostStaysOnIt() {
        AppHarness.signIn("13900100002");
        String feedId = SocialFixtures.post("10000", "详情页的晒单", null);
        Activity detail = openTemplate("SOCIAL_FEED_DETAIL", "{\"feedId\":\"" + feedId + "\"}");
        assertTrue(AppHarness.waitFor(() -> shows(detail, "详情页的晒单"), 5000));

        ((EditText) detail.findViewById(R.id.et_input)).setText("颜色真好看");
        detail.findViewById(R.id.tv_confirm).performClick();
        // The comments array is taken before the send completes; the test polls this same array
        // until the backend's comment shows up in it.
        JSONArray comments = SocialFixtures.find(feedId).getJSONArray("comments");
        assertTrue(AppHarness.waitFor(() -> comments.size() == 1, 5000));
        // The page must also show the comment, not only the backend.
        assertTrue(AppHarness.waitFor(() -> shows(detail, "颜色真好看"), 5000));
    }

    /** The like button of a post's detail adds the user to the post's likers, and a second tap takes it back. */
    @Test
    public void likeAndUnlike() {
        // earlier tests in this JVM may leave endless animations on nineoldandroids' static handler
        ValueAnimator.clearAllAnimations();
        Store.Account me = AppHarness.signIn("13900100003");
        String feedId = SocialFixtures.post("10000", "等你来赞", null);
        Activity detail = openTemplate("SOCIAL_FEED_DETAIL", "{\"feedId\":\"" + feedId + "\"}");
        assertTrue(AppHarness.waitFor(() -> shows(detail, "等你来赞"), 5000));
        // The detail's like button, found by its class in the decor view.
        LikeButtonItemView like = AppHarness.find(detail.getWindow().getDecorView(), LikeButtonItemView.class);
        // The stored post's likers array, polled for both the like and the unlike.
        JSONArray likers = SocialFixtures.find(feedId).getJSONArray("likers");

        like.performClick();
        // me.userId joins likers once the like request reaches the backend.
        assertTrue(AppHarness.waitFor(() -> likers.contains(me.userId), 5000));
        // the button takes the next tap once its like animation is over
        assertTrue(AppHarness.waitFor(() -> !like.isAnimating(), 5000));
        // Second tap, made after the animation; the user's id must leave likers, which held only
        // that one entry.
        like.performClick();
        assertTrue(AppHarness.waitFor(() -> likers.isEmpty(), 5000));
    }

    /** A tag's page (template SOCIAL_TAG_CONTENT) lists the posts carrying the tag. */
    @Test
    public void postsByTag() {
        // Two posts by different users with the same 帆布包 tag; the tag page counts them as 2篇晒单.
        SocialFixtures.post("10000", "第一篇", "帆布包");
        SocialFixtures.post("10001", "第二篇", "帆布包");
        Activity tags = openTemplate("SOCIAL_TAG_CONTENT", "{\"realName\":\"帆布包\"}");
        assertTrue(AppHarness.waitFor(() -> shows(tags, "2篇晒单"), 5000));
    }

    /** My posts (template SOCIAL_MY_SLIDE) page through the signed-in user's own posts. */
    @Test
    public void myPosts() {
        Store.Account me = AppHarness.signIn("13900100005");
        // A post by another user, which must not appear among the signed-in user's posts.
        SocialFixtures.post("10000", "别人的晒单", null);
        SocialFixtures.post(me.userId, "我自己的晒单", null);
        Activity slides = openTemplate("SOCIAL_MY_SLIDE", "");
        assertTrue(AppHarness.waitFor(() -> shows(slides, "我自己的晒单"), 5000));
        assertTrue(!shows(slides, "别人的晒单"));
    }
}
