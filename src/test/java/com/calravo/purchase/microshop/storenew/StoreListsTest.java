/*
 * Robolectric tests for the store screens of shop "3". Each test opens a page, clicks a header
 * entry or tab, takes the intent the click started from AppHarness.nextStarted, opens it and waits
 * for expected texts. setUp signs in and empties the queue of started intents, so every
 * nextStarted here sees only this test's starts. firstProduct reads the first row of the sort
 * page's current pager fragment, which lets the price test follow the sort order as it changes.
 */
package com.calravo.purchase.microshop.storenew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.calravo.purchase.AppHarness;
import com.calravo.purchase.R;
import com.calravo.purchase.microshop.ShopFixtures;
import com.calravo.purchase.microshop.storenew.activity.ShopCategoryWithFilterActivity;
import com.calravo.purchase.microshop.storenew.activity.StoreAllProductSortActivity;
import com.calravo.purchase.microshop.storenew.activity.StoreNewActivity;
import com.calravo.purchase.microshop.storenew.adapter.ShopPagerAdapter;
import com.calravo.purchase.microshop.view.ProductInTwoColumnsView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The store's sub-lists (a tall screen, so a list's two rows of shop 3 show whole). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h1000dp-mdpi")
public class StoreListsTest {

    @Before
    public void setUp() {
        // Signs in before any page opens, so every store page in these tests is built for this
        // account.
        AppHarness.signIn("13600002401");
        // Takes started intents until none is left; without this, an intent queued by an earlier
        // test could be read as the one a click here started.
        while (AppHarness.nextStarted() != null) {
            // drop what earlier tests started
        }
    }

    /**
     * Opens the store as a product detail would and blocks until "步履鞋饰" shows, so callers find the
     * header views loaded before they click them.
     */
    private static Activity openStore() {
        Activity store = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), StoreNewActivity.class)
                .putExtra("shopId", "3").putExtra("trackId", "").putExtra("static_id", 15));
        ShopFixtures.awaitText(store, "步履鞋饰");
        return store;
    }

    /** The title of the first product on the sort page's current tab, or null. */
    private static String firstProduct(Activity page) {
        // The list sits in the adapter's current fragment, not in the pager, so the row read
        // belongs to the tab just chosen and not to a neighbouring page the ViewPager keeps alive.
        ShopPagerAdapter adapter = (ShopPagerAdapter) ((ViewPager) page.findViewById(R.id.all_viewpager)).getAdapter();
        // Yields null while the fragment has no product row yet, and the method passes that null
        // on to the polling callers.
        ProductInTwoColumnsView row = AppHarness.find(adapter.currentFragment.getView(), ProductInTwoColumnsView.class);
        return row == null ? null : ((TextView) row.findViewById(R.id.tv_product_title)).getText().toString();
    }

    /** The store header's "all products" opens the sorted list with its sort tabs and the shop's products. */
    @Test
    public void allProductsFromStoreHeader() {
        openStore().findViewById(R.id.ll_all_pd).performClick();
        // The click only records the start; the class name is checked before the page is opened by
        // hand.
        Intent next = AppHarness.nextStarted();
        assertEquals(StoreAllProductSortActivity.class.getName(), next.getComponent().getClassName());
        Activity list = AppHarness.open(next);
        // Waiting for the "价格" tab and for two products checks both the sort tabs and the shop's
        // own list.
        ShopFixtures.awaitText(list, "价格");
        ShopFixtures.awaitText(list, "经典小白帆布鞋");
        ShopFixtures.awaitText(list, "极简锁骨项链");
    }

    /** Store list rule: after the page was left and re-entered twice, the price tab sorts ascending, a second tap descending. */
    @Test
    public void priceTabTogglesOrder() {
        // Builds the sort page directly with shopId "3", type 1 and a title, instead of going
        // through the store; setup() takes it to resumed.
        ActivityController<StoreAllProductSortActivity> controller = Robolectric.buildActivity(StoreAllProductSortActivity.class,
                new Intent().putExtra("shopId", "3").putExtra("type", 1).putExtra("title", "全部商品")).setup();
        Activity page = controller.get();
        ShopFixtures.awaitText(page, "经典小白帆布鞋");
        // Two full leave-and-return cycles run before the price tab is touched, as the rule needs;
        // state lost on restart would break the sort below.
        controller.pause().stop().restart().start().resume();
        controller.pause().stop().restart().start().resume();
        TextView price = AppHarness.withText(page.getWindow().getDecorView(), "价格");
        price.performClick();
        // Polls for up to 5000 ms; the assertEquals after it reports the actual first title if the
        // wait ran out.
        AppHarness.waitFor(() -> "一字扣平底凉鞋".equals(firstProduct(page)), 5000);
        assertEquals("一字扣平底凉鞋", firstProduct(page));
        price.performClick();
        AppHarness.waitFor(() -> "经典小白帆布鞋".equals(firstProduct(page)), 5000);
        assertEquals("经典小白帆布鞋", firstProduct(page));
    }

    /** Store list rule: a category group of the store's category page opens the filter page with only that category's products. */
    @Test
    public void categoryWithFilterListsOnlyTheCategory() {
        // The intent of the category page is opened without checking its class; only the filter
        // page's class is asserted.
        openStore().findViewById(R.id.ll_inspection_pd).performClick();
        Activity categories = AppHarness.open(AppHarness.nextStarted());
        ShopFixtures.awaitText(categories, "配饰");
        ((View) AppHarness.withText(categories.getWindow().getDecorView(), "配饰").getParent()).performClick();
        Intent next = AppHarness.nextStarted();
        assertEquals(ShopCategoryWithFilterActivity.class.getName(), next.getComponent().getClassName());
        Activity filtered = AppHarness.open(next);
        ShopFixtures.awaitText(filtered, "珍珠流苏耳坠");
        // All visible texts are joined into one string, so any text containing "帆布鞋" (a product
        // from another category) fails the test.
        assertFalse(AppHarness.visibleTexts(filtered).toString().contains("帆布鞋"));
    }
}
