/*
 * Tests the comment input on a post's detail page. setUp signs in, adds a post through
 * SocialFixtures, opens its SOCIAL_FEED_DETAIL page and keeps the input field. key() finds emoji
 * panel keys by their EmojiClickListener: its isDelete field tells an emoji key from the delete
 * key, and its emojicon gives the emoji the key types.
 */
package com.calravo.purchase.social.emoji;

import static com.calravo.purchase.AppHarness.openTemplate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.calravo.purchase.AppHarness;
import com.calravo.purchase.R;
import com.calravo.purchase.social.SocialFixtures;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The emoji input under a post's detail: the panel's keys, the send button's rule. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class EmojiInputTest {

    private Activity detail;
    private EditText input;
    private String feedId;

    @Before
    public void setUp() {
        AppHarness.signIn("13900100012");
        feedId = SocialFixtures.post("10000", "表情输入", null);
        detail = openTemplate("SOCIAL_FEED_DETAIL", "{\"feedId\":\"" + feedId + "\"}");
        // Waits up to 5 s for the post's text without asserting; a page that never loaded makes
        // the tests fail later.
        AppHarness.waitFor(() -> SocialFixtures.shows(detail, "表情输入"), 5000);
        input = detail.findViewById(R.id.et_input);
    }

    /** The first emoji key (delete false) or the delete key (true) of the shown panel page. */
    private static View key(View root, boolean delete) {
        View.OnClickListener listener = shadowOf(root).getOnClickListener();
        if (listener instanceof EmojiClickListener && ((EmojiClickListener) listener).isDelete == delete
                && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = key(((ViewGroup) root).getChildAt(i), delete);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A key of the emoji panel types its emoji at the cursor; the delete key takes the whole emoji back. */
    @Test
    public void emojiKeysTypeAndDelete() {
        input.setText("好");
        // The cursor sits after 好, so the emoji must land at the end.
        input.setSelection(1);
        detail.findViewById(R.id.iv_emoji_switch).performClick();
        // Gives the panel 300 ms to lay out its pages before keys are searched.
        AppHarness.idle(300);
        View panel = detail.findViewById(R.id.view_epv);
        View emoji = key(panel, false);
        assertNotNull("the panel shows emoji keys", emoji);
        // Reads the emoji from the key's own listener, so the expected text doesn't depend on
        // which emoji comes first.
        String typed = ((EmojiClickListener) shadowOf(emoji).getOnClickListener()).emojicon.getEmoji();
        emoji.performClick();
        assertEquals("好" + typed, input.getText().toString());
        View delete = key(panel, true);
        assertNotNull("the panel shows a delete key", delete);
        // One press must remove the whole emoji, even when it spans several chars.
        delete.performClick();
        assertEquals("好", input.getText().toString());
    }

    /** Blank text hides the send button, and a blank comment is never sent. */
    @Test
    public void blankTextIsNotSent() {
        View send = detail.findViewById(R.id.tv_confirm);
        input.setText("好看");
        // Visibility follows the text on each setText, with no waiting.
        assertEquals(View.VISIBLE, send.getVisibility());
        input.setText("   ");
        assertEquals(View.GONE, send.getVisibility());
        // The gone button is clicked anyway, to show that a blank text is not sent.
        send.performClick();
        // A 1 s wait whose result is ignored, giving any send time to reach the Store before
        // comments are checked.
        AppHarness.waitFor(() -> false, 1000);
        JSONArray comments = SocialFixtures.find(feedId).getJSONArray("comments");
        assertTrue(comments.isEmpty());
    }
}
