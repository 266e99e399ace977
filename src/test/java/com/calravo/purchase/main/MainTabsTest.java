package com.calravo.purchase.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.calravo.purchase.AppHarness;
import com.calravo.purchase.R;
import com.calravo.purchase.brand.NewBrandInsidePageActivity;
import com.calravo.purchase.categorynew.customview.GridWithHeaderView;
import com.calravo.purchase.hxcustomer.activity.ConversationListActivity;
import com.calravo.purchase.microshop.goodscart.GoodsCartListActivity;
import com.calravo.purchase.search.SearchActivity;
import com.calravo.purchase.view.LoopPlaybackBannerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** Main's tabs: H4 the home tab, H5 tab navigation and opening Main on a tab, H6 the category tab. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    @Before
    public void setUp() {
        AppHarness.backend();
    }

    private static boolean shows(MainActivity main, String text) {
        return AppHarness.visibleTexts(main).contains(text);
    }

    /**
     * H4: the home tab shows its banners, channel grid and top bar over today's brand sales; a
     * banner opens its sale, the bar's search, cart and message icons open their pages.
     */
    @Test
    @Config(qualifiers = "h1000dp")
    public void homeTabShowsHeaderTopBarAndBrandSales() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(AppHarness.waitFor(() -> shows(main, "棉语"), 10000));
        List<String> texts = AppHarness.visibleTexts(main);
        assertTrue(texts.toString(), texts.contains("今日特卖") && texts.contains("明日预告") && texts.contains("森系小铺"));
        assertTrue("tomorrow's brand is not on today's list", !texts.contains("饰界"));
        View root = main.getWindow().getDecorView();
        assertTrue(AppHarness.find(root, GridWithHeaderView.class).isShown());
        ViewGroup banners = (ViewGroup) AppHarness.find(root, LoopPlaybackBannerView.class).getChildAt(0);
        View banner = null;
        for (int i = 0; i < banners.getChildCount(); i++) {
            if (banners.getChildAt(i).getLeft() == banners.getScrollX()) {
                banner = banners.getChildAt(i); // the page in view: the first banner, 夏日清凉专场
            }
        }
        Object[][] taps = {{banner, NewBrandInsidePageActivity.class},
                {main.getTopbar().findViewById(R.id.iv_topbar_btn), SearchActivity.class},
                {main.getTopbar().findViewById(R.id.shop_cart_num), GoodsCartListActivity.class},
                {main.getTopbar().findViewById(R.id.message_num), ConversationListActivity.class}};
        for (Object[] tap : taps) {
            assertTrue(((View) tap[0]).isShown());
            ((View) tap[0]).performClick();
            Intent next = AppHarness.nextStarted();
            assertEquals(((Class<?>) tap[1]).getName(), next.getComponent().getClassName());
        }
    }

    /** H5: a click on the buy tab shows today's seckill sessions and their goods; the template extra opens Main on a tab. */
    @Test
    public void tabsSwitchAndTemplateOpensTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHarness.idle(300);
        main.findViewById(R.id.mainTabBuy).performClick();
        assertTrue(AppHarness.waitFor(() -> shows(main, "10:00") && shows(main, "莫代尔吊带睡裙"), 10000));
        assertTrue("only seckill goods", !shows(main, "碎花雪纺连衣裙"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("template", "CATEGORY_V3");
        MainActivity onCategory = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        AppHarness.idle(300);
        assertTrue(((RadioButton) onCategory.findViewById(R.id.mainTabCategory)).isChecked());
        assertTrue(AppHarness.waitFor(() -> shows(onCategory, "人气"), 8000));

        onCategory.onNewIntent(new Intent(onCategory, MainActivity.class).putExtra("template", "PERSONAL"));
        AppHarness.idle(300);
        assertTrue(((RadioButton) onCategory.findViewById(R.id.mainTabPersonal)).isChecked());
    }

    /** H6: the category tab shows its grid of categories over the goods from the search host under the sort tabs. */
    @Test
    @Config(qualifiers = "h1000dp")
    public void categoryTabListsGoods() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHarness.idle(300);
        main.findViewById(R.id.mainTabCategory).performClick();
        assertTrue(AppHarness.waitFor(() -> shows(main, "价格") && shows(main, "经典小白帆布鞋"), 10000));
        assertTrue(shows(main, "女装") && shows(main, "鞋子") && shows(main, "配饰"));
    }
}
