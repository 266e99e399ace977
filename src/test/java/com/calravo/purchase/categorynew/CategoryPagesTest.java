package com.calravo.purchase.categorynew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calravo.backend.HomeOps;
import com.calravo.purchase.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** H7 the category detail page and H8 the keyword page, opened by their templates. */
@RunWith(RobolectricTestRunner.class)
public class CategoryPagesTest {

    /** H7: category 女装 lists its goods only (no shoes), with the sort tabs. */
    @Test
    public void categoryDetailListsItsGoods() {
        Activity page = AppHarness.openTemplate("CATEGORYDETAIL_V3", HomeOps.categoryQuery("1"));
        assertEquals(CategoryDetailActivity.class, page.getClass());
        assertTrue(AppHarness.waitFor(() -> AppHarness.visibleTexts(page).contains("碎花雪纺连衣裙"), 10000));
        List<String> texts = AppHarness.visibleTexts(page);
        assertTrue(texts.toString(), texts.contains("人气") && texts.contains("莫代尔吊带睡裙") && !texts.contains("经典小白帆布鞋"));
    }

    /** H8: the keyword page lists what matches the keyword and offers the filter. */
    @Test
    public void keywordPageListsMatches() {
        Activity page = AppHarness.openTemplate("SEARCH_V3", HomeOps.keywordQuery("帆布鞋"));
        assertEquals(KeywordDetailActivity.class, page.getClass());
        assertTrue(AppHarness.waitFor(() -> AppHarness.visibleTexts(page).contains("经典小白帆布鞋"), 10000));
        List<String> texts = AppHarness.visibleTexts(page);
        assertTrue(texts.toString(), texts.contains("筛选") && !texts.contains("碎花雪纺连衣裙"));
    }
}
