/*
 * Opens two flash-sale templates through AppHarness.openTemplate, each with its module/function
 * query, and waits for the header and goods texts of each. The tall screen lets the header and the
 * first rows lay out in full.
 */
package com.calravo.purchase.panicbuy;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calravo.purchase.AppHarness;
import com.calravo.purchase.microshop.ShopFixtures;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The flash-sale sub-pages (interesting finds, brand theme; a tall screen, so the header and the first rows show whole). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h1000dp-mdpi")
public class PanicBuySubPagesTest {

    /** The tab menu's SECKILL_INTERESTING and SECKILL_BRANDSTHEME links open their pages with the countdown header and the goods. */
    @Test
    public void interestingAndBrandThemePagesListTheirGoods() {
        Activity interesting = AppHarness.openTemplate("SECKILL_INTERESTING", "{\"module\":\"seckill\",\"function\":\"interesting\"}");
        // Only the first page's class is checked; the brands page is judged only by its title,
        // banner text and a product.
        assertTrue(interesting instanceof PanicBuyWithTabActivity);
        ShopFixtures.awaitText(interesting, "趣味好物");
        ShopFixtures.awaitText(interesting, "碎花雪纺连衣裙");

        Activity brands = AppHarness.openTemplate("SECKILL_BRANDSTHEME", "{\"module\":\"seckill\",\"function\":\"brands\"}");
        ShopFixtures.awaitText(brands, "品牌团");
        // The brand banner's text has to show before its product is awaited.
        ShopFixtures.awaitText(brands, "棉语 · 纯棉好物 舒适一夏");
        ShopFixtures.awaitText(brands, "纯棉短袖家居服套装");
    }
}
