/*
 * Robolectric tests for shop "1"'s store page: its home content and its activity banners. The
 * banner test walks the StoreActivityView with clickables, clicks every view that has a listener,
 * and files each started intent under its "template" extra. It then opens the full-cut intent,
 * checks that its add-to-cart button starts a SKU picker, and opens the buy-give intent. setUp
 * signs in and empties the started-intent queue first.
 */
package com.calravo.purchase.microshop.storenew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.calravo.purchase.AppHarness;
import com.calravo.purchase.microshop.ShopFixtures;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.microshop.storenew.activity.StoreFullCutActivity;
import com.calravo.purchase.microshop.storenew.activity.StoreNewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Store home, the full-cut and buy-give promotion lists, the shop's topic. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    @Before
    public void setUp() {
        AppHarness.signIn("13600000801");
        // Empties the queue so intents started by an earlier test don't count as this test's.
        while (AppHarness.nextStarted() != null) {
            // drop what earlier tests started
        }
    }

    /** The store page (as the product detail opens it) shows the shop's name and its products. */
    @Test
    public void storeHomeShowsShopAndProducts() {
        Activity store = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), StoreNewActivity.class)
                .putExtra("shopId", "1").putExtra("trackId", "").putExtra("static_id", 15));
        ShopFixtures.awaitText(store, "棉语官方店");
        ShopFixtures.awaitText(store, "莫代尔吊带睡裙");
    }

    /** The store's activity banners open the full-cut page (加入购物车 opens the SKU picker), the buy-give page and the topic. */
    @Test
    public void storeActivitiesOpenFullCutBuyGiveAndTopic() {
        Activity store = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), StoreNewActivity.class)
                .putExtra("shopId", "1").putExtra("trackId", "").putExtra("static_id", 15));
        ShopFixtures.awaitText(store, "棉语官方店");
        // Banners may arrive after the shop name, so the walk below is repeated until it finds
        // clickable views.
        android.view.View activities = AppHarness.find(store.getWindow().getDecorView(),
                com.calravo.purchase.microshop.storenew.view.StoreActivityView.class);
        java.util.List<android.view.View> banners = new java.util.ArrayList<android.view.View>();
        assertTrue(AppHarness.waitFor(() -> {
            // Each poll starts from an empty list; otherwise repeated walks would add the same
            // banners again.
            banners.clear();
            clickables(activities, banners);
            return !banners.isEmpty();
        }, 5000));
        java.util.Map<String, Intent> opened = new java.util.HashMap<String, Intent>();
        for (android.view.View banner : banners) {
            banner.performClick();
            // Drains every intent a click started, since one click may start none or several; a
            // later intent with the same template replaces the earlier one in the map.
            for (Intent next; (next = AppHarness.nextStarted()) != null; ) {
                opened.put(next.getStringExtra("template"), next);
            }
        }
        // On failure the message lists the templates that were actually opened.
        assertTrue(opened.keySet().toString(), opened.containsKey("MSSHOPFULLCUT") && opened.containsKey("MSSHOPBUYGIVE")
                && opened.containsKey("MSSHOPSPECIAL"));
        Activity page = AppHarness.open(opened.get("MSSHOPFULLCUT"));
        assertTrue(page instanceof StoreFullCutActivity);
        ShopFixtures.awaitText(page, "纯棉短袖家居服套装");
        page.findViewById(com.calravo.purchase.R.id.tv_fullcut_goodcart).performClick();
        // Takes started intents until one targets a class ending in "SkuActivity"; any other
        // intents taken on the way are dropped.
        assertTrue(AppHarness.waitFor(() -> {
            Intent sku = AppHarness.nextStarted();
            return sku != null && sku.getComponent().getClassName().endsWith("SkuActivity");
        }, 5000));

        Activity gifts = AppHarness.open(opened.get("MSSHOPBUYGIVE"));
        // The buy-give page counts as loaded once a "¥0.00" price shows.
        ShopFixtures.awaitText(gifts, "¥0.00");
    }

    /** The views under root that take clicks (the activity banners' images). */
    private static void clickables(android.view.View root, java.util.List<android.view.View> found) {
        // Stops at the first view that has a listener and doesn't look inside it, so a banner's
        // clickable children are never added on their own.
        if (root.hasOnClickListeners()) {
            found.add(root);
        } else if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                clickables(((android.view.ViewGroup) root).getChildAt(i), found);
            }
        }
    }
}
