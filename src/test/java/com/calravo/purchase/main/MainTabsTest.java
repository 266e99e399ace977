/*
 * Exercises Main's tabs against the test backend. The tests cover the home header, channel grid
 * and top-bar shortcuts, the sticky list tabs on the home pager, switching tabs by click or by the
 * template extra, and the category tab's goods. Text checks go through shows, which reads the
 * visible texts. Scroll checks compare on-screen y positions. currentList finds the pager page in
 * view by its left edge.
 */
package com.calravo.purchase.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.calravo.purchase.AppHarness;
import com.calravo.purchase.R;
import com.calravo.purchase.app.view.mhvp.InnerListView;
import com.calravo.purchase.app.view.mhvp.MagicHeaderViewPager;
import com.calravo.purchase.brand.NewBrandInsidePageActivity;
import com.calravo.purchase.categorynew.customview.GridWithHeaderView;
import com.calravo.purchase.hxcustomer.activity.ConversationListActivity;
import com.calravo.purchase.microshop.goodscart.GoodsCartListActivity;
import com.calravo.purchase.search.SearchActivity;
import com.calravo.purchase.view.LoopPlaybackBannerView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** Main's tabs: the home tab, tab navigation and opening Main on a tab, the category tab. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    /**
     * The backend is prepared before each test builds Main.
     */
    @Before
    public void setUp() {
        AppHarness.backend();
    }

    private static boolean shows(MainActivity main, String text) {
        return AppHarness.visibleTexts(main).contains(text);
    }

    /**
     * The home tab shows its banners, channel grid and top bar over today's brand sales; a
     * banner opens its sale, the bar's search, cart and message icons open their pages.
     */
    @Test
    @Config(qualifiers = "h1000dp")
    public void homeTabShowsHeaderTopBarAndBrandSales() {
        // The h1000dp qualifier gives a tall screen, so the header, the grid and today's first
        // brands are all on screen together.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(AppHarness.waitFor(() -> shows(main, "棉语"), 10000));
        List<String> texts = AppHarness.visibleTexts(main);
        assertTrue(texts.toString(), texts.contains("今日特卖") && texts.contains("明日预告") && texts.contains("森系小铺"));
        // The list must show only today's sales, so a brand from tomorrow's list must not appear.
        assertTrue("tomorrow's brand is not on today's list", !texts.contains("饰界"));
        View root = main.getWindow().getDecorView();
        assertTrue(AppHarness.find(root, GridWithHeaderView.class).isShown());
        // The banner view's first child holds all the banner pages side by side.
        ViewGroup banners = (ViewGroup) AppHarness.find(root, LoopPlaybackBannerView.class).getChildAt(0);
        View banner = null;
        for (int i = 0; i < banners.getChildCount(); i++) {
            // The page whose left edge equals the container's scroll offset is the one in view.
            if (banners.getChildAt(i).getLeft() == banners.getScrollX()) {
                banner = banners.getChildAt(i); // the page in view: the first banner, 夏日清凉专场
            }
        }
        // Each pair is a view to tap and the activity class it must start.
        Object[][] taps = {{banner, NewBrandInsidePageActivity.class},
                {main.getTopbar().findViewById(R.id.iv_topbar_btn), SearchActivity.class},
                {main.getTopbar().findViewById(R.id.shop_cart_num), GoodsCartListActivity.class},
                {main.getTopbar().findViewById(R.id.message_num), ConversationListActivity.class}};
        for (Object[] tap : taps) {
            // Each view must be shown so the tap matches one a user could make.
            assertTrue(((View) tap[0]).isShown());
            ((View) tap[0]).performClick();
            Intent next = AppHarness.nextStarted();
            assertEquals(((Class<?>) tap[1]).getName(), next.getComponent().getClassName());
        }
    }

    /**
     * The y position in screen coordinates, so views in different parents can be compared.
     */
    private static int screenY(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }

    /**
     * A ViewPager places page n at left = n * width. For example, current item 2 with a width of
     * 360 matches the child at left 720. It returns null until such a page is laid out.
     */
    private static InnerListView currentList(MagicHeaderViewPager pager) {
        ViewPager pages = pager.getViewPager();
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getLeft() == pages.getCurrentItem() * pages.getWidth()) {
                return AppHarness.find(pages.getChildAt(i), InnerListView.class);
            }
        }
        return null;
    }

    /**
     * With the header scrolled away (the list tabs stuck at the top), a switch to each list,
     * short or long, keeps the tabs at the top with that list's first row under them. The window
     * is in touch mode, as after a user's taps.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void homeListSwitchKeepsTabsAtTop() {
        // Touch mode is set before Main is built, so the list switches behave as they do after
        // real taps.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MagicHeaderViewPager pager = AppHarness.find(main.getWindow().getDecorView(), MagicHeaderViewPager.class);
        // More than two rows are needed so the list can scroll the full header away.
        assertTrue(AppHarness.waitFor(() -> currentList(pager) != null && currentList(pager).getCount() > 2, 10000));
        View strip = pager.getPagerSlidingTabStrip();
        // Scrolling the list by the header's full range pushes the header off screen, so the tab
        // strip sticks at the pager's top.
        currentList(pager).scrollListBy(pager.getHeaderScrollRange());
        AppHarness.idle(100);
        int top = screenY(pager);
        assertEquals(top, screenY(strip));
        // Each pair is a tab label and a row text found only in that tab's list.
        String[][] lists = {{"明日预告", "饰界"}, {"最后疯抢", "步履"}, {"今日特卖", "棉语"}};
        for (String[] list : lists) {
            AppHarness.withText(strip, list[0]).performClick();
            // Checked right after the click, while the list may still be loading, and checked
            // again after it loads.
            assertEquals(list[0] + " loading", top, screenY(strip));
            assertTrue(list[0], AppHarness.waitFor(() -> AppHarness.withText(currentList(pager), list[1]) != null, 10000));
            AppHarness.idle(100);
            assertEquals(list[0], top, screenY(strip));
            int row = screenY(AppHarness.withText(currentList(pager), list[1]));
            // The row must sit under the strip and within the pager, not hidden behind the strip
            // or pushed below it.
            assertTrue(list[1] + " at " + row, row >= top + strip.getHeight() && row < top + pager.getHeight());
        }
    }

    /** A click on the buy tab shows today's seckill sessions and their goods; the template extra opens Main on a tab. */
    @Test
    public void tabsSwitchAndTemplateOpensTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Gives Main's first loads time before the buy tab is clicked.
        AppHarness.idle(300);
        main.findViewById(R.id.mainTabBuy).performClick();
        // Waits for both a session time and a good of that session, since they arrive together.
        assertTrue(AppHarness.waitFor(() -> shows(main, "10:00") && shows(main, "莫代尔吊带睡裙"), 10000));
        assertTrue("only seckill goods", !shows(main, "碎花雪纺连衣裙"));

        // CATEGORY_V3 in the template extra opens Main with the category tab checked.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("template", "CATEGORY_V3");
        MainActivity onCategory = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        AppHarness.idle(300);
        assertTrue(((RadioButton) onCategory.findViewById(R.id.mainTabCategory)).isChecked());
        assertTrue(AppHarness.waitFor(() -> shows(onCategory, "人气"), 8000));

        // A new intent to the running activity switches its tab without rebuilding it.
        onCategory.onNewIntent(new Intent(onCategory, MainActivity.class).putExtra("template", "PERSONAL"));
        AppHarness.idle(300);
        assertTrue(((RadioButton) onCategory.findViewById(R.id.mainTabPersonal)).isChecked());
    }

    /** The category tab shows its grid of categories over the goods from the search host under the sort tabs. */
    @Test
    @Config(qualifiers = "h1000dp")
    public void categoryTabListsGoods() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHarness.idle(300);
        main.findViewById(R.id.mainTabCategory).performClick();
        // The sort label and a good must both be shown. That means the sort tabs and the goods
        // list have loaded.
        assertTrue(AppHarness.waitFor(() -> shows(main, "价格") && shows(main, "经典小白帆布鞋"), 10000));
        assertTrue(shows(main, "女装") && shows(main, "鞋子") && shows(main, "配饰"));
    }
}
