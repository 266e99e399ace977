/*
 * Opens Main, switches to its category tab, taps one tile and follows the started intent. The grid
 * tile leads to CategoryDetailActivity and the keyword tile to KeywordDetailActivity. Each test
 * launches that intent with AppHarness.open and waits for goods text to appear. It then checks
 * that goods of the tile's kind show and goods of another kind do not. categoryTab prepares the
 * backend itself, so each test starts from it.
 */
package com.calravo.purchase.categorynew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.calravo.purchase.AppHarness;
import com.calravo.purchase.R;
import com.calravo.purchase.app.view.MyGridView;
import com.calravo.purchase.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The category detail page and the keyword page, opened from the tiles of Main's category tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class CategoryPagesTest {

    /** Main on its category tab, once the tile with the text shows. */
    private static MainActivity categoryTab(String tile) {
        // The backend is prepared before Main is built, ahead of any loading Main does.
        AppHarness.backend();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets Main's startup settle before the tab click.
        AppHarness.idle(300);
        main.findViewById(R.id.mainTabCategory).performClick();
        // The tile's text appears only after the category data has loaded.
        assertTrue(AppHarness.waitFor(() -> AppHarness.withText(main.getWindow().getDecorView(), tile) != null, 10000));
        return main;
    }

    /** The 女装 tile opens its detail page, which lists its goods only (no shoes), with the sort tabs. */
    @Test
    public void categoryTileOpensItsGoods() {
        MainActivity main = categoryTab("女装");
        MyGridView grid = AppHarness.find(main.findViewById(R.id.categoryCategoriesContainer), MyGridView.class);
        // performItemClick on the first grid child goes through the grid's item click listener,
        // the path a user tap takes.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent next = AppHarness.nextStarted();
        assertEquals(CategoryDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail page is checked by launching the recorded intent.
        Activity page = AppHarness.open(next);
        assertTrue(AppHarness.waitFor(() -> AppHarness.visibleTexts(page).contains("碎花雪纺连衣裙"), 10000));
        List<String> texts = AppHarness.visibleTexts(page);
        // The 人气 sort tab shows, and two women's items appear while the canvas shoe does not.
        assertTrue(texts.toString(), texts.contains("人气") && texts.contains("莫代尔吊带睡裙") && !texts.contains("经典小白帆布鞋"));
    }

    /** The 帆布鞋 keyword tile opens the keyword page, which lists what matches and offers the filter. */
    @Test
    public void keywordTileListsMatches() {
        MainActivity main = categoryTab("帆布鞋");
        View tile = AppHarness.withText(main.findViewById(R.id.categoryKeywordsContainer), "帆布鞋");
        // Climbs from the text view to the first ancestor with a click listener, the view that
        // takes the tile's tap.
        while (!tile.hasOnClickListeners()) {
            tile = (View) tile.getParent();
        }
        tile.performClick();
        Intent next = AppHarness.nextStarted();
        assertEquals(KeywordDetailActivity.class.getName(), next.getComponent().getClassName());
        Activity page = AppHarness.open(next);
        assertTrue(AppHarness.waitFor(() -> AppHarness.visibleTexts(page).contains("经典小白帆布鞋"), 10000));
        List<String> texts = AppHarness.visibleTexts(page);
        // The 筛选 filter shows, and a dress that does not match the keyword is absent.
        assertTrue(texts.toString(), texts.contains("筛选") && !texts.contains("碎花雪纺连衣裙"));
    }
}
