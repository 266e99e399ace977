package com.calravo.purchase.frontpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.calravo.backend.HomeOps;
import com.calravo.purchase.AppHarness;
import com.calravo.purchase.brand.NewBrandInsidePageActivity;
import com.calravo.purchase.jkj.JKJActivity;
import com.calravo.purchase.rank.RankListActicity;
import com.calravo.purchase.special.LevelSpecialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The channel pages opened by templates: H13 special lists, H14 the ranking, H15 the 9.9 channel. */
@RunWith(RobolectricTestRunner.class)
public class ChannelPagesTest {

    /** The first view under root that has a click listener (depth first), or null. */
    private static View firstClickable(View root) {
        if (root.hasOnClickListeners() && root.getVisibility() == View.VISIBLE) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = firstClickable(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** H13: the level special list shows the running brand sales as banners; a tap opens that sale. */
    @Test
    public void specialBannerOpensItsSale() {
        Activity page = AppHarness.openTemplate("LEVELSPECIALLIST", HomeOps.query("module", "special", "function", "level"));
        assertEquals(LevelSpecialActivity.class, page.getClass());
        View[] banner = new View[1];
        assertTrue(AppHarness.waitFor(() -> {
            ListView list = AppHarness.find(page.getWindow().getDecorView(), ListView.class);
            return list != null && (banner[0] = firstClickable(list)) != null;
        }, 10000));
        banner[0].performClick();
        Intent next = AppHarness.nextStarted();
        assertNotNull(next);
        assertEquals(NewBrandInsidePageActivity.class.getName(), next.getComponent().getClassName());
    }

    /** H14: the ranking lists goods with their sales. */
    @Test
    public void rankListsGoods() {
        Activity page = AppHarness.openTemplate("ZDMRANK", HomeOps.query("module", "zdm", "function", "newest"));
        assertEquals(RankListActicity.class, page.getClass());
        assertTrue(AppHarness.waitFor(() -> AppHarness.visibleTexts(page).contains("珍珠流苏耳坠"), 10000));
        assertTrue(AppHarness.visibleTexts(page).contains("销量"));
    }

    /** H15: plain JKJ is routed to the 9.9 channel, which shows its tabs and only the cheap goods. */
    @Test
    public void jkjChannelShowsCheapGoods() {
        Activity page = AppHarness.openTemplate("JKJ", HomeOps.query("module", "99", "tab", "all", "group", "1", "page", "1"));
        assertEquals(JKJActivity.class, page.getClass());
        assertTrue(AppHarness.waitFor(() -> AppHarness.visibleTexts(page).contains("一字扣平底凉鞋"), 10000));
        List<String> texts = AppHarness.visibleTexts(page);
        assertTrue(texts.toString(), texts.contains("排行榜") && texts.contains("¥9.90") && !texts.contains("碎花雪纺连衣裙"));
    }
}
