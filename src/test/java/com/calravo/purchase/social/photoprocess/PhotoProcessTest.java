/*
 * Tests for the photo editor's stickers and tag labels and for what the editor hands to the
 * publish screen. Setup writes a 400×400 solid-colour JPEG to the cache, starts the editor the way
 * the picker does, opens the started intent and finds the drawable overlay on it. The helpers
 * chain together: tapPhoto switches to the tag tab and sends a tap that must start the tag
 * selector. tagAt feeds a selector result back to the editor, and next presses the next-step
 * button and returns the intent it starts. Tests then read the tag groups from
 * PARAM_IMAGE_TAG_LISTS.
 */
package com.calravo.purchase.social.photoprocess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.calravo.purchase.AppHarness;
import com.calravo.purchase.R;
import com.calravo.purchase.social.bean.FeedImageTagGroupModel;
import com.calravo.purchase.social.bean.FeedTagModel;
import com.calravo.purchase.social.photoprocess.customview.MyImageViewDrawableOverlay;
import com.calravo.purchase.social.photoprocess.ui.PhotoProcessActivity;
import com.calravo.purchase.social.publish.PhotoPublishActivity;
import com.calravo.purchase.social.tag.TagSearchActivity;
import com.calravo.purchase.social.tag.TagSelectorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Editing the picked photo (stickers, tag labels), and where its labels go. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class PhotoProcessTest {

    /**
     * Assigned in setUp from the intent that start() fired.
     */
    private PhotoProcessActivity editor;
    /**
     * The overlay view receives the synthetic touches and holds the sticker highlight views.
     */
    private MyImageViewDrawableOverlay overlay;

    @Before
    public void setUp() throws Exception {
        AppHarness.signIn("13900100007");
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "edit.jpg");
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Compressing at quality 90 gives the editor a real, non-empty JPEG file to load.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // the picker's "下一步" starts the editor this way
        Activity picker = Robolectric.buildActivity(Activity.class).setup().get();
        // Starts the editor with request code 9002 and a null third argument, as the picker's next
        // step does.
        PhotoProcessActivity.start(picker, Uri.fromFile(photo), null, 9002);
        editor = (PhotoProcessActivity) AppHarness.open(AppHarness.nextStarted());
        // Lets pending main-thread work run for 300 ms before the overlay is looked up.
        AppHarness.idle(300);
        overlay = AppHarness.find(editor.getWindow().getDecorView(), MyImageViewDrawableOverlay.class);
    }

    /** A tap on the photo in the tag tab opens the tag selector: its intent. */
    private Intent tapPhoto(int x, int y) {
        // A tap only opens the selector in the tag tab, so the tab is selected first on every
        // call.
        editor.findViewById(R.id.photoTabTag).performClick();
        AppHarness.idle(200);
        long now = SystemClock.uptimeMillis();
        overlay.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The down and up events at the same point 50 ms apart make a tap, not a drag; the
        // coordinates are in the overlay's own space.
        overlay.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppHarness.idle(500);
        Intent selector = AppHarness.nextStarted();
        assertNotNull("a tap opens the tag selector", selector);
        // Fails unless the started screen is exactly TagSelectorActivity.
        assertEquals(TagSelectorActivity.class.getName(), selector.getComponent().getClassName());
        return selector;
    }

    /** The tag selector's answer becomes a label where the photo was tapped. */
    private void tagAt(int x, int y, FeedTagModel... tags) {
        Intent selector = tapPhoto(x, y);
        ArrayList<FeedTagModel> list = new ArrayList<FeedTagModel>();
        for (FeedTagModel tag : tags) {
            list.add(tag);
        }
        Bundle extras = new Bundle();
        // The tags go in as a Serializable ArrayList, keeping their order; the first tag decides
        // how the label is grouped.
        extras.putSerializable("PARAM_TAG_DATA", list);
        // Robolectric does not deliver results by itself, so the selector's answer is handed to
        // the editor against the intent that requested it.
        shadowOf(editor).receiveResult(selector, Activity.RESULT_OK, new Intent().putExtras(extras));
        AppHarness.idle(300);
    }

    /** "下一步": the screen the editor opens next. */
    private Intent next() {
        AppHarness.withText(editor.getWindow().getDecorView(), "下一步").performClick();
        // The one-element array lets the lambda store the intent it found, because lambdas can
        // only capture effectively final locals.
        Intent[] next = new Intent[1];
        assertTrue(AppHarness.waitFor(() -> (next[0] = AppHarness.nextStarted()) != null, 5000));
        return next[0];
    }

    /** A sticker from the sticker tab and a tag label go onto the photo; "下一步" hands the saved photo and the label to the publish screen. */
    @Test
    @SuppressWarnings("unchecked")
    public void stickerAndTagGoToPublish() {
        editor.findViewById(R.id.photoTabSticker).performClick();
        RecyclerView stickers = editor.findViewById(R.id.toolbar_list);
        assertTrue(AppHarness.waitFor(() -> stickers.getChildCount() > 0, 5000));
        // a sticker goes on once its picture has loaded: tap until it does
        assertTrue(AppHarness.waitFor(() -> {
            if (overlay.getHighlightViews().isEmpty()) {
                stickers.getChildAt(0).performClick();
            }
            return overlay.getHighlightViews().size() == 1;
        }, 5000));

        // The first tag is SHOP_NAME, so this label's name is expected in the group's tag list and
        // not in the links.
        tagAt(90, 120, new FeedTagModel("SHOP_NAME", "小白鞋", "小白鞋", ""));

        Intent publish = next();
        assertEquals(PhotoPublishActivity.class.getName(), publish.getComponent().getClassName());
        // The file named in PARAM_FILE_NAME must exist and be non-empty, which shows the edited
        // photo was saved.
        assertTrue(new File(publish.getStringExtra("PARAM_FILE_NAME")).length() > 0);
        List<FeedImageTagGroupModel> groups = (List<FeedImageTagGroupModel>) publish.getSerializableExtra("PARAM_IMAGE_TAG_LISTS");
        assertEquals(1, groups.size());
        assertEquals("小白鞋", groups.get(0).getTagList().get(0).getRealName());
    }

    /**
     * Tag placement: a label sits where the photo was tapped (its position kept as a share of the
     * photo's size), and a label whose first tag is a product goes wholly to the product links.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void labelKeepsTheTapPositionAndGroupsByItsFirstTag() {
        FeedTagModel product = new FeedTagModel("PRODUCT", "纯棉T恤", "纯棉T恤", "");
        // Places a product tag first, then a price tag built from "99".
        tagAt(90, 120, product, FeedTagModel.createPriceTag("99"));
        // Positions are stored as a share of the overlay's parent, so its size is the reference;
        // the expected x is 90 divided by the parent's width, for example 0.25 for a 360 px wide
        // parent, within 0.02.
        View container = (View) overlay.getParent();
        List<FeedImageTagGroupModel> groups = (List<FeedImageTagGroupModel>) next().getSerializableExtra("PARAM_IMAGE_TAG_LISTS");
        assertEquals(1, groups.size());
        FeedImageTagGroupModel group = groups.get(0);
        // The failure message records the parent's size and the stored position, so a mismatch
        // shows its numbers.
        String where = container.getWidth() + "x" + container.getHeight() + " -> " + group.getX() + "," + group.getY();
        assertEquals(where, 90.0 / container.getWidth(), group.getX(), 0.02);
        assertEquals(where, 120.0 / container.getHeight(), group.getY(), 0.02);
        // A product first tag leaves the tag list null and moves both tags into the links, with
        // the price second and displayed as "99元".
        assertNull(group.getTagList());
        assertEquals(2, group.getLinkList().size());
        assertEquals("99元", group.getLinkList().get(1).getDisplayName());
    }

    /** A name picked from the suggestions for a keyword is kept as the keyword, on the label and in what goes to publish. */
    @Test
    @SuppressWarnings("unchecked")
    public void suggestedTagKeepsItsKeyword() {
        Intent selectorIntent = tapPhoto(90, 120);
        Activity selector = AppHarness.open(selectorIntent);
        // The product name field opens TagSearchActivity, which is captured from the next started
        // intent.
        selector.findViewById(R.id.product_name).performClick();
        Intent searchIntent = AppHarness.nextStarted();
        TagSearchActivity search = (TagSearchActivity) AppHarness.open(searchIntent);
        search.getTopbar().getMiddleView().getSearchView().setText("帆布");
        ListView rows = search.findViewById(R.id.tag_listview);
        // Waits until the search list offers the row that adds the typed keyword as a tag.
        assertTrue(AppHarness.waitFor(() -> AppHarness.withText(rows, "添加标签:  帆布") != null, 5000));
        rows.performItemClick(rows.getChildAt(0), 0, 0);

        // Results are passed back by hand at each step: search to selector, then after bt_ok,
        // selector to editor.
        shadowOf(selector).receiveResult(searchIntent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        selector.findViewById(R.id.bt_ok).performClick();
        shadowOf(editor).receiveResult(selectorIntent, Activity.RESULT_OK, shadowOf(selector).getResultIntent());
        // The label shows once its reveal animation has run.
        assertTrue(AppHarness.waitFor(() -> AppHarness.visibleTexts(editor).contains("帆布"), 3000));
        List<FeedImageTagGroupModel> groups = (List<FeedImageTagGroupModel>) next().getSerializableExtra("PARAM_IMAGE_TAG_LISTS");
        FeedTagModel tag = groups.get(0).getTagList().get(0);
        // Both the real name and the display name must equal the typed keyword.
        assertEquals("帆布", tag.getRealName());
        assertEquals("帆布", tag.getDisplayName());
    }
}
