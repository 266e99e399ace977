/*
 * Test for publishing an edited photo. It writes a 300×300 JPEG and one tag group at (0.3, 0.4)
 * holding a SHOP_NAME tag, then starts PhotoPublishActivity the way the editor's next step does.
 * It then types a caption and taps publish. The result is checked in the backend Store: the newest
 * post's text, the uploaded bytes against the file, and the tag's real name. The test finally
 * follows the screen the app opens and the feed list to see the caption shown.
 */
package com.calravo.purchase.social.publish;

import static com.calravo.purchase.AppHarness.openTemplate;
import static com.calravo.purchase.social.SocialFixtures.shows;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.alibaba.fastjson.JSONObject;
import com.calravo.backend.Store;
import com.calravo.purchase.AppHarness;
import com.calravo.purchase.social.bean.FeedImageTagGroupModel;
import com.calravo.purchase.social.bean.FeedTagModel;
import com.calravo.purchase.social.feed.activity.MySlideImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

/** Publishing the edited photo. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class PhotoPublishTest {

    /**
     * Scans the Store's posts from the end, so the most recently appended post by this user wins;
     * it returns null when there is none, which the polling waits treat as not yet. The Store's
     * monitor is held during the scan.
     */
    private static JSONObject newestPostOf(String userId) {
        synchronized (Store.get()) {
            for (int i = Store.get().posts().size() - 1; i >= 0; i--) {
                if (userId.equals(Store.get().posts().get(i).getString("userId"))) {
                    return Store.get().posts().get(i);
                }
            }
        }
        return null;
    }

    /** "发布" uploads the picture and creates the post, which then shows in my posts and in the feed. */
    @Test
    public void publishedPostShowsInMyPostsAndTheFeed() throws Exception {
        Store.Account me = AppHarness.signIn("13900100008");
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "saved.jpg");
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFCC6633);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        FeedTagModel tag = new FeedTagModel("SHOP_NAME", "小白鞋", "小白鞋", "");
        ArrayList<FeedImageTagGroupModel> groups = new ArrayList<FeedImageTagGroupModel>();
        // The first list holds the tag and the second is empty; the post's tagList is later
        // expected to carry the tag's realName.
        groups.add(FeedImageTagGroupModel.create(0.3, 0.4, new ArrayList<FeedTagModel>(Collections.singletonList(tag)),
                new ArrayList<FeedTagModel>()));
        // the editor's "下一步" starts the publish screen this way
        Activity editor = Robolectric.buildActivity(Activity.class).setup().get();
        // Starts the publish screen with request code 9001 and a null fourth argument.
        PhotoPublishActivity.start(editor, photo.getAbsolutePath(), groups, null, 9001);
        PhotoPublishActivity publish = (PhotoPublishActivity) AppHarness.open(AppHarness.nextStarted());
        AppHarness.idle(300);

        publish.getContentEditText().setText("今天的穿搭");
        AppHarness.withText(publish.getWindow().getDecorView(), "发布").performClick();
        // Waits up to 8000 ms because publishing has to upload the picture and then create the
        // post.
        assertTrue(AppHarness.waitFor(() -> newestPostOf(me.userId) != null, 8000));
        JSONObject post = newestPostOf(me.userId);
        assertEquals("今天的穿搭", post.getString("text"));
        String url = post.getJSONArray("images").getJSONObject(0).getString("imgUrl");
        assertArrayEquals("the post shows the uploaded picture", Files.readAllBytes(photo.toPath()),
                Store.get().upload(url.substring(url.indexOf("/upload/") + 1)));
        assertEquals("小白鞋", post.getJSONArray("images").getJSONObject(0).getJSONArray("imgTag")
                .getJSONObject(0).getJSONArray("tagList").getJSONObject(0).getString("realName"));

        Intent[] next = new Intent[1];
        assertTrue(AppHarness.waitFor(() -> (next[0] = AppHarness.nextStarted()) != null, 5000));
        // After publishing, the app's next started screen must be MySlideImageActivity, which must
        // show the caption.
        assertEquals(MySlideImageActivity.class.getName(), next[0].getComponent().getClassName());
        Activity slides = AppHarness.open(next[0]);
        assertTrue(AppHarness.waitFor(() -> shows(slides, "今天的穿搭"), 5000));
        Activity feed = openTemplate("SOCIAL_FEED_LIST", "");
        assertTrue(AppHarness.waitFor(() -> shows(feed, "今天的穿搭"), 5000));
    }
}
