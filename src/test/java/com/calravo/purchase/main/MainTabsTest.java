package com.calravo.purchase.main;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RadioButton;

import com.calravo.purchase.AppHarness;
import com.calravo.purchase.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

    /** H4: the home tab shows the sale tabs and today's brand sales of latiao/index. */
    @Test
    public void homeTabShowsBrandSales() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(AppHarness.waitFor(() -> shows(main, "棉语"), 10000));
        List<String> texts = AppHarness.visibleTexts(main);
        assertTrue(texts.toString(), texts.contains("今日特卖") && texts.contains("明日预告") && texts.contains("森系小铺"));
        assertTrue("tomorrow's brand is not on today's list", !texts.contains("饰界"));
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

    /** H6: the category tab lists the goods from the search host under the sort tabs. */
    @Test
    public void categoryTabListsGoods() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHarness.idle(300);
        main.findViewById(R.id.mainTabCategory).performClick();
        assertTrue(AppHarness.waitFor(() -> shows(main, "价格") && shows(main, "经典小白帆布鞋"), 10000));
    }
}
