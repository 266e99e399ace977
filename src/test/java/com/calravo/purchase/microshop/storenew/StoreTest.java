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

/** S23 store home and S25 the full-cut promotion list. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    @Before
    public void setUp() {
        AppHarness.signIn("13600000801");
        while (AppHarness.nextStarted() != null) {
            // drop what earlier tests started
        }
    }

    /** S23: the store page (as the product detail opens it) shows the shop's name and its products. */
    @Test
    public void storeHomeShowsShopAndProducts() {
        Activity store = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), StoreNewActivity.class)
                .putExtra("shopId", "1").putExtra("trackId", "").putExtra("static_id", 15));
        ShopFixtures.awaitText(store, "棉语官方店");
        ShopFixtures.awaitText(store, "莫代尔吊带睡裙");
    }

    /** S25: the full-cut template opens the promotion page with its rule and the qualifying products. */
    @Test
    public void fullCutTemplateListsQualifyingProducts() {
        TemplateUtils.startTemplate(RuntimeEnvironment.getApplication(), "MSSHOPFULLCUT", "{\"actId\":\"1\"}");
        Intent next = AppHarness.nextStarted();
        assertEquals(StoreFullCutActivity.class.getName(), next.getComponent().getClassName());
        Activity page = AppHarness.open(next);
        ShopFixtures.awaitText(page, "纯棉短袖家居服套装");
    }
}
