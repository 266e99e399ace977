package com.calravo.purchase.mask;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;

import com.alibaba.fastjson.JSONObject;
import com.calravo.backend.Store;
import com.calravo.purchase.AppHarness;
import com.calravo.purchase.app.storage.preferences.AppPreferences;
import com.calravo.purchase.microshop.goodscart.GoodsCartListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** H20: the cart's one-time coach mark (the hole mask over the first shop). */
@RunWith(RobolectricTestRunner.class)
public class CartMaskTest {

    private static Activity openCart() {
        Activity cart = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), GoodsCartListActivity.class));
        assertTrue(AppHarness.waitFor(() -> AppHarness.visibleTexts(cart).contains("珍珠流苏耳坠"), 8000));
        return cart;
    }

    /** H20: the first cart with goods shows the mask over its shop; a tap closes it and records the guide; the next cart shows none. */
    @Test
    public void cartShowsTheMaskOnceWithGoods() {
        Store.Account account = AppHarness.signIn("13900002001");
        JSONObject line = new JSONObject(true);
        line.put("product_id", "7");
        line.put("sku_id", "701");
        line.put("shop_id", "3");
        line.put("num", 1);
        synchronized (Store.get()) {
            Store.get().cart("user:" + account.userId).add(line);
        }
        assertFalse(AppPreferences.getInstance().isCartGuideShown(RuntimeEnvironment.getApplication()));

        Activity cart = openCart();
        assertTrue("the mask shows", AppHarness.waitFor(() -> ShadowDialog.getLatestDialog() instanceof HoleMaskDialog
                && ShadowDialog.getLatestDialog().isShowing(), 3000));
        Dialog mask = ShadowDialog.getLatestDialog();
        mask.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertFalse(mask.isShowing());
        assertTrue(AppPreferences.getInstance().isCartGuideShown(RuntimeEnvironment.getApplication()));
        cart.finish();

        openCart();
        AppHarness.idle(500);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertTrue("no second mask", dialog == mask || !(dialog instanceof HoleMaskDialog));
        }
    }
}
