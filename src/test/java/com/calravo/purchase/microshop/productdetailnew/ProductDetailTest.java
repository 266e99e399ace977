/*
 * Tests the product detail screen from opening through its main actions, with one account signed
 * in before each test. openDetail goes through ProductDetailActivity.start, checks that the
 * started intent targets the detail activity, opens it and waits for the title. Favourite, follow,
 * cart and buy-now taps are then checked against the store under the same owner key, or against
 * the intent started next.
 */
package com.calravo.purchase.microshop.productdetailnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.calravo.backend.Store;
import com.calravo.purchase.AppHarness;
import com.calravo.purchase.R;
import com.calravo.purchase.microshop.orderconfirm.OrderConfirmActivity;
import com.calravo.purchase.microshop.productdetailnew.activity.ProductDetailActivity;
import com.calravo.purchase.microshop.sku.SkuActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Product detail and its actions: view, favourite, follow the shop, cart and buy now (share, reminder and micro-shop: ProductDetailActionsTest). */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {

    private Store.Account account;

    @Before
    public void setUp() {
        // Every test runs signed in as this account, and owner() builds the store key from it.
        account = AppHarness.signIn("13700000101");
    }

    private Activity openDetail(String productId, String shopId, String title) {
        ProductDetailActivity.start(RuntimeEnvironment.getApplication(), productId, shopId, "", 0, "", false, null);
        Intent intent = AppHarness.nextStarted();
        assertEquals(ProductDetailActivity.class.getName(), intent.getComponent().getClassName());
        Activity detail = AppHarness.open(intent);
        assertTrue(AppHarness.waitFor(() -> AppHarness.visibleTexts(detail).contains(title), 8000));
        return detail;
    }

    private String owner() {
        // This is the same key format placeOrder and the other tests use for a user's records in
        // the store.
        return "user:" + account.userId;
    }

    /** A catalogue product opens with its title, shop and price; in a flash sale with the sale price box and its countdown. */
    @Test
    public void detailShowsTheCatalogueProductAndShop() {
        // A product without a flash sale shows its plain price.
        assertTrue(AppHarness.visibleTexts(openDetail("3", "2", "碎花雪纺连衣裙")).contains("¥89.00"));
        List<String> texts = AppHarness.visibleTexts(openDetail("2", "1", "莫代尔吊带睡裙"));
        assertTrue(texts.toString(), texts.contains("棉语官方店") && texts.contains("抢购价") && texts.contains("¥45.00"));
        // In a flash sale, one text starts with the sale label and also holds the countdown.
        assertTrue(texts.toString(), texts.stream().anyMatch(text -> text.startsWith("抢购") && text.contains("倒计时")));
    }

    /** The heart adds the product to the favourites, the shop's icon follows the shop. */
    @Test
    public void heartAndShopIconReachTheBackend() {
        Activity detail = openDetail("3", "2", "碎花雪纺连衣裙");
        Store store = Store.get();
        detail.findViewById(R.id.ll_fav_container).performClick();
        // A favourite is stored with a "product-" prefix, so product 3 appears as "product-3".
        assertTrue(AppHarness.waitFor(() -> store.favourites(owner()).contains("product-3"), 5000));
        detail.findViewById(R.id.iv_shop_collection).performClick();
        // Following adds the shop id 2 that the detail was opened with.
        assertTrue(AppHarness.waitFor(() -> store.shopFollows(owner()).contains("2"), 5000));
    }

    /** Add to cart picks a SKU and puts the line in the server cart. */
    @Test
    public void skuAddsToCart() {
        Activity detail = openDetail("1", "1", "纯棉短袖家居服套装");
        detail.findViewById(R.id.bt_add_cart).performClick();
        AppHarness.idle(200);
        // The cart button opens the SKU picker as a separate activity, whose intent is taken and
        // opened by hand.
        Intent skuIntent = AppHarness.nextStarted();
        assertNotNull(skuIntent);
        assertEquals(SkuActivity.class.getName(), skuIntent.getComponent().getClassName());
        Activity sku = AppHarness.open(skuIntent);
        View root = sku.getWindow().getDecorView();
        AppHarness.withText(root, "灰色").performClick();
        AppHarness.withText(root, "M").performClick();
        sku.findViewById(R.id.bt_ok).performClick();
        // The same cart list is polled, and the wait expects a line mentioning the SKU picked from
        // colour and size.
        List<JSONObject> cart = Store.get().cart(owner());
        assertTrue(AppHarness.waitFor(() -> cart.toString().contains("103"), 5000));

    }

    /** Buy now picks a SKU and opens order confirm with the chosen line. */
    @Test
    public void skuBuyNowOpensConfirm() {
        Activity detail = openDetail("1", "1", "纯棉短袖家居服套装");
        AppHarness.waitFor(() -> false, 600); // ClickThrottle (wall clock) drops a tap within 500 ms of the last one
        detail.findViewById(R.id.bt_buy).performClick();
        // As with the cart, the buy button opens the SKU picker. Confirming it starts order
        // confirm instead of adding to the cart.
        AppHarness.idle(200);
        Intent buyIntent = AppHarness.nextStarted();
        Activity buy = AppHarness.open(buyIntent);
        View root = buy.getWindow().getDecorView();
        AppHarness.withText(root, "粉色").performClick();
        AppHarness.withText(root, "L").performClick();
        buy.findViewById(R.id.bt_ok).performClick();
        Intent confirm = AppHarness.nextStarted();
        assertEquals(OrderConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        // The test only checks that the confirm request extra is present and not empty.
        assertTrue(confirm.getSerializableExtra("orderConfirmRequest").toString().length() > 0);
    }
}
