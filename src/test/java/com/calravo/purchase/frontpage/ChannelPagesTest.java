/*
 * Checks that each tile in the home tab's channel grid starts the right page, and what some of
 * those pages show. The grid's tiles are found by walking the view tree for shown views with click
 * listeners, in child order. tapChannels builds Main, waits for all eight tiles, and taps every
 * tile from a given index to the end, collecting each started intent. It opens only the first of
 * those intents as a live activity. Each test then checks the page classes and polls that page's
 * views for content that loads later.
 */
package com.calravo.purchase.frontpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.calravo.purchase.AppHarness;
import com.calravo.purchase.brand.NewBrandInsidePageActivity;
import com.calravo.purchase.categorynew.customview.GridWithHeaderView;
import com.calravo.purchase.jkj.JKJActivity;
import com.calravo.purchase.main.MainActivity;
import com.calravo.purchase.rank.RankListActicity;
import com.calravo.purchase.special.AllBannerSpecialActivity;
import com.calravo.purchase.special.LevelSpecialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The channel pages opened from the home tab's channel grid: special lists, the ranking, the 9.9 channel. */
@RunWith(RobolectricTestRunner.class)
public class ChannelPagesTest {

    /** The shown views under root that have a click listener (depth first). */
    private static void clickables(View root, List<View> found) {
        // isShown is false when this view or any ancestor is not visible, so the whole hidden
        // subtree is skipped.
        if (!root.isShown()) {
            return;
        }
        // A view with a listener is collected and its children are not searched, so a tile counts
        // once even if views inside it also have listeners. Recursing in child-index order keeps
        // found in layout order.
        if (root.hasOnClickListeners()) {
            found.add(root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickables(((ViewGroup) root).getChildAt(i), found);
            }
        }
    }

    /** The first shown view under root that has a click listener, or null. */
    private static View firstClickable(View root) {
        List<View> found = new ArrayList<>();
        clickables(root, found);
        // An empty search gives null rather than throwing, so callers can poll until a clickable
        // row appears.
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * Taps the home tab's channel tiles from the one at index first on (3 categories, 9.9, the
     * special list, the custom section, the picked banners, the ranking) and returns the page each
     * starts; the first is opened.
     */
    private static List<Intent> tapChannels(int first, Activity[] opened) {
        AppHarness.backend();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<View> tiles = new ArrayList<>();
        // Polls for up to ten seconds until exactly eight tiles are found. tiles is cleared on
        // each poll so that a partly loaded grid from an earlier poll does not add to the count.
        assertTrue(AppHarness.waitFor(() -> {
            GridWithHeaderView grid = AppHarness.find(main.getWindow().getDecorView(), GridWithHeaderView.class);
            tiles.clear();
            if (grid != null) {
                clickables(grid, tiles);
            }
            return tiles.size() == 8;
        }, 10000));
        List<Intent> started = new ArrayList<>();
        // started.get(k) is the intent of tile first + k. For example, first = 4 gives four
        // intents: the special list, the custom section, the picked banners and the ranking.
        for (int i = first; i < tiles.size(); i++) {
            tiles.get(i).performClick();
            // Each click is paired at once with the intent it started, so the list order matches
            // the tile order.
            started.add(AppHarness.nextStarted());
        }
        // Only the first tile's page is opened. The later intents are checked by their component
        // alone.
        opened[0] = AppHarness.open(started.get(0));
        return started;
    }

    /**
     * The special-list tile shows the running brand sales as banners, a tap opens that sale;
     * the custom-section and picked-banners tiles open their lists.
     */
    @Test
    public void specialBannerOpensItsSale() {
        Activity[] page = new Activity[1];
        // From index 4, started holds the special list at 0, the custom section at 1 and the
        // picked banners at 2. Both of the first two go to LevelSpecialActivity.
        List<Intent> started = tapChannels(4, page);
        assertEquals(LevelSpecialActivity.class, page[0].getClass());
        assertEquals(LevelSpecialActivity.class.getName(), started.get(1).getComponent().getClassName());
        assertEquals(AllBannerSpecialActivity.class.getName(), started.get(2).getComponent().getClassName());
        // A one-slot array so the polling lambda can hand the found banner out.
        View[] banner = new View[1];
        assertTrue(AppHarness.waitFor(() -> {
            ListView list = AppHarness.find(page[0].getWindow().getDecorView(), ListView.class);
            // The assignment inside the condition keeps the last banner found, so performClick
            // below gets the view that ended the wait.
            return list != null && (banner[0] = firstClickable(list)) != null;
        }, 10000));
        banner[0].performClick();
        Intent next = AppHarness.nextStarted();
        assertNotNull(next);
        assertEquals(NewBrandInsidePageActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The ranking tile lists goods with their sales. */
    @Test
    public void rankListsGoods() {
        Activity[] page = new Activity[1];
        // Index 7 is the last tile, so only the ranking is tapped and opened.
        tapChannels(7, page);
        assertEquals(RankListActicity.class, page[0].getClass());
        assertTrue(AppHarness.waitFor(() -> AppHarness.visibleTexts(page[0]).contains("珍珠流苏耳坠"), 10000));
        assertTrue(AppHarness.visibleTexts(page[0]).contains("销量"));
    }

    /** The 9.9 tile (plain JKJ, routed to the 9.9 channel) shows its tabs and only the cheap goods. */
    @Test
    public void jkjChannelShowsCheapGoods() {
        Activity[] page = new Activity[1];
        // Index 3 is the 9.9 tile. The tiles after it are tapped too, but only its page is opened.
        tapChannels(3, page);
        assertEquals(JKJActivity.class, page[0].getClass());
        assertTrue(AppHarness.waitFor(() -> AppHarness.visibleTexts(page[0]).contains("一字扣平底凉鞋"), 10000));
        List<String> texts = AppHarness.visibleTexts(page[0]);
        // The full text list is the failure message, so a failed run shows what the page did show.
        assertTrue(texts.toString(), texts.contains("排行榜") && texts.contains("¥9.90") && !texts.contains("碎花雪纺连衣裙"));
    }
}
