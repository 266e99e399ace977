/*
 * Checks the one-time coach marks on the cart and on order confirm. A signed-in account gets one
 * cart line, and the cart's mask must dim all but a hole over that good's row. Selecting all and
 * checking out opens order confirm, where a second mask covers the red packet row. awaitMask reads
 * each mask's hole, which the tip is then checked against. A tap closes each mask. Reopening both
 * pages must then show neither mask.
 */
package com.calravo.purchase.mask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;

import com.alibaba.fastjson.JSONObject;
import com.calravo.backend.Store;
import com.calravo.purchase.AppHarness;
import com.calravo.purchase.R;
import com.calravo.purchase.app.storage.preferences.AppPreferences;
import com.calravo.purchase.microshop.goodscart.GoodsCartListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The one-time coach marks of the cart (hole over the first shop) and of order confirm (hole over the red packet row). */
@RunWith(RobolectricTestRunner.class)
public class CartMaskTest {

    /**
     * Waits until the cart line's good is shown, since the mask is placed over it.
     */
    private static Activity openCart() {
        Activity cart = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), GoodsCartListActivity.class));
        assertTrue(AppHarness.waitFor(() -> AppHarness.visibleTexts(cart).contains("珍珠流苏耳坠"), 8000));
        return cart;
    }

    /** Waits for the mask of the type, checks it dims all but a hole over the text, puts the hole into hole and returns the mask. */
    private static Dialog awaitMask(Class<? extends Dialog> type, Activity page, String text, Rect hole) throws Exception {
        // Polls the latest dialog, because masks are raised after the page loads.
        assertTrue("the mask shows", AppHarness.waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog())
                && ShadowDialog.getLatestDialog().isShowing(), 3000));
        Dialog mask = ShadowDialog.getLatestDialog();
        // Lets the dialog lay out before its hole is read.
        AppHarness.idle(100);
        HoleView holeView = mask.findViewById(R.id.dialog_hole);
        int dim = ((ColorDrawable) holeView.getBackground()).getColor();
        // Alpha strictly between 0 and 255 means translucent. Red below 64 keeps the dim dark.
        assertTrue("translucent dark", Color.alpha(dim) > 0 && Color.alpha(dim) < 255 && Color.red(dim) < 64);
        // holeRect is private, so it is read through reflection.
        java.lang.reflect.Field field = HoleView.class.getDeclaredField("holeRect");
        field.setAccessible(true);
        // The rect is copied into the caller's hole, which the caller then uses to check the tip's
        // position.
        hole.set((Rect) field.get(holeView));
        Rect row = new Rect();
        AppHarness.withText(page.getWindow().getDecorView(), text).getGlobalVisibleRect(row);
        // The text's visible rect must be non-empty and lie wholly inside the hole.
        assertTrue(hole + " over " + row, !row.isEmpty() && hole.contains(row));
        return mask;
    }

    private static void tapAndCheckClosed(Dialog mask) {
        // A single down event at (10,10), away from the hole, closes the mask.
        mask.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertFalse(mask.isShowing());
    }

    /**
     * The first cart with goods shows the mask over its shop with the tip just below the hole; its checkout's
     * order confirm shows the mask over the red packet row with the tip just above it; a tap closes each; neither
     * comes again.
     */
    @Test
    @Config(qualifiers = "h1000dp")
    public void cartAndOrderConfirmShowTheirMasksOnce() throws Exception {
        Store.Account account = AppHarness.signIn("13900002001");
        // With true, the JSONObject keeps its keys in insertion order.
        JSONObject line = new JSONObject(true);
        line.put("product_id", "7");
        line.put("sku_id", "701");
        line.put("shop_id", "3");
        line.put("num", 1);
        synchronized (Store.get()) {
            Store.get().cart("user:" + account.userId).add(line);
        }
        // The guide flag must start unset, or the mask would never show.
        assertFalse(AppPreferences.getInstance().isCartGuideShown(RuntimeEnvironment.getApplication()));

        Activity cart = openCart();
        Rect hole = new Rect();
        Dialog cartMask = awaitMask(HoleMaskDialog.class, cart, "珍珠流苏耳坠", hole);
        // The tip's top edge equals the hole's bottom edge, so the tip sits just below the hole.
        assertEquals(hole.bottom, cartMask.findViewById(R.id.dialog_tips).getTop());
        tapAndCheckClosed(cartMask);
        // Closing the mask sets the flag that keeps it from showing again.
        assertTrue(AppPreferences.getInstance().isCartGuideShown(RuntimeEnvironment.getApplication()));

        // All lines are selected so the checkout button starts order confirm.
        cart.findViewById(R.id.selected_all_click_area).performClick();
        AppHarness.idle(200);
        cart.findViewById(R.id.right_button).performClick();
        AppHarness.idle(300);
        // The checkout intent is kept so the same confirm page can be reopened later.
        Intent checkout = AppHarness.nextStarted();
        Activity confirm = AppHarness.open(checkout);
        Dialog confirmMask = awaitMask(OrderConfirmMaskDialog.class, confirm, "平台红包", hole);
        // Here the tip's bottom edge equals the hole's top edge, so the tip sits above the row.
        assertEquals(hole.top, confirmMask.findViewById(R.id.dialog_tips).getBottom());
        tapAndCheckClosed(confirmMask);
        confirm.finish();
        cart.finish();

        openCart();
        Activity again = AppHarness.open(checkout);
        // Waits until the red packet row is shown, which is when the mask would appear.
        assertTrue(AppHarness.waitFor(() -> AppHarness.visibleTexts(again).contains("平台红包"), 8000));
        AppHarness.idle(500);
        // Any dialog shown is one of the two earlier masks or a different kind of dialog, so no
        // new mask appeared.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertTrue("no second mask", dialog == cartMask || dialog == confirmMask
                    || !(dialog instanceof HoleMaskDialog || dialog instanceof OrderConfirmMaskDialog));
        }
    }
}
