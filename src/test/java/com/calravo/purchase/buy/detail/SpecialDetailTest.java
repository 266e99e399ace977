/*
 * Opens the MSSHOPSPECIAL template for shop 3 and checks that the topic page shows its header and
 * a product, then that its share button is shown and opens a dialog. The tall screen qualifier
 * keeps the header and the first row on screen for ShopFixtures.awaitText.
 */
package com.calravo.purchase.buy.detail;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calravo.purchase.AppHarness;
import com.calravo.purchase.microshop.ShopFixtures;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The topic ("专题") detail list (a tall screen, so the header and the first row show whole). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h1000dp-mdpi")
public class SpecialDetailTest {

    /** A MSSHOPSPECIAL link (its query names the wx method) opens the topic page with its header, products and share button. */
    @Test
    public void shopTopicLinkShowsHeaderAndProducts() {
        Activity page = AppHarness.openTemplate("MSSHOPSPECIAL", "{\"method\":\"get_shop_special\",\"shop_id\":\"3\"}");
        assertTrue(page instanceof SpecialDetailActivity);
        ShopFixtures.awaitText(page, "步履鞋饰专题 · 鞋子与饰品");
        ShopFixtures.awaitText(page, "经典小白帆布鞋");
        // The topic carries its share url: the share button shows and opens the share choices.
        android.widget.Button share = ((SpecialDetailActivity) page).shareButton;
        assertTrue(share != null && share.isShown());
        share.performClick();
        // The share choices come up as a dialog, so the latest dialog Robolectric recorded must be
        // showing.
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }
}
