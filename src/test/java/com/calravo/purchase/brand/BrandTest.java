/*
 * Drives brand pages end to end through AppHarness against the backend's Store. It covers
 * BRANDINFO pages opened by template with HomeOps.brandQuery, Main's home tab, and
 * BrandNoticeListActivity. UI checks use AppHarness.waitFor with a timeout, because the pages fill
 * in after their data arrives. Backend checks read the signed-in account's favourites set from
 * Store, always inside synchronized on Store.get(), the same lock the tests take when seeding it.
 */
package com.calravo.purchase.brand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.calravo.backend.HomeOps;
import com.calravo.backend.Store;
import com.calravo.purchase.AppHarness;
import com.calravo.purchase.R;
import com.calravo.purchase.brand.notice.BrandNoticeListActivity;
import com.calravo.purchase.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Set;

/** A brand's sale page and the brand reminders. */
@RunWith(RobolectricTestRunner.class)
public class BrandTest {

    /** Template BRANDINFO shows the brand's sort tabs and only that brand's goods. */
    @Test
    public void brandPageShowsSortTabsAndItsGoods() {
        // Brand "1" must list its own goods and not 碎花雪纺连衣裙, which belongs elsewhere.
        Activity page = AppHarness.openTemplate("BRANDINFO", HomeOps.brandQuery("1"));
        assertEquals(NewBrandInsidePageActivity.class, page.getClass());
        assertTrue(AppHarness.waitFor(() -> AppHarness.visibleTexts(page).contains("莫代尔吊带睡裙"), 10000));
        List<String> texts = AppHarness.visibleTexts(page);
        // The failure message carries every visible text, so a failing run shows what was on
        // screen.
        assertTrue(texts.toString(), texts.contains("默认") && texts.contains("销量") && texts.contains("价格"));
        assertTrue(texts.contains("纯棉短袖家居服套装") && !texts.contains("碎花雪纺连衣裙"));
    }

    /** The goods of a sale that has not started don't open; a tap only says so. */
    @Test
    public void notStartedSaleGoodsDontOpen() {
        // Brand "4" is the sale that has not started yet.
        Activity page = AppHarness.openTemplate("BRANDINFO", HomeOps.brandQuery("4"));
        assertTrue(AppHarness.waitFor(() -> AppHarness.visibleTexts(page).contains("珍珠流苏耳坠"), 10000));
        View item = AppHarness.withText(page.getWindow().getDecorView(), "珍珠流苏耳坠");
        // The text view itself may have no listener. Climb the parents until one has a click
        // listener, the view that takes the row's tap.
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        // Nothing is started; the toast is the only response to the tap.
        assertNull(AppHarness.nextStarted());
        assertEquals("特卖还未开始，明天记得来看哦~", ShadowToast.getTextOfLatestToast());
    }

    /** On the home tab's 明日预告, "remind me" on the coming brand adds it to the backend's reminders. */
    @Test
    public void remindMeOnAComingBrandAddsIt() {
        // Reminders are kept per user on the backend under "user:" plus the account's userId, so a
        // signed-in account is needed.
        Store.Account account = AppHarness.signIn("13900000713");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(AppHarness.waitFor(() -> AppHarness.withText(main.getWindow().getDecorView(), "明日预告") != null, 10000));
        AppHarness.withText(main.getWindow().getDecorView(), "明日预告").performClick();
        // A one-element array lets the lambda hand the found view out, since a lambda cannot
        // assign a local variable.
        View[] remind = new View[1];
        // visible() is used instead of findViewById because only a shown view with that id will
        // do; findViewById returns the first match whether shown or not.
        assertTrue(AppHarness.waitFor(() -> (remind[0] = visible(main.getWindow().getDecorView(), R.id.brand_notice)) != null, 10000));
        remind[0].performClick();
        Set<String> favourites = Store.get().favourites("user:" + account.userId);
        assertTrue(AppHarness.waitFor(() -> {
            // Reads under the Store lock, the same lock used when the set is written.
            synchronized (Store.get()) {
                return favourites.contains("brand-4");
            }
        }, 8000));
    }

    /** The first shown view with the id under root, or null. */
    private static View visible(View root, int id) {
        // Depth-first: the root is tested before its children, and the children are searched in
        // index order. The first hit ends the search.
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = visible(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The reminder list shows the reminded brand with its discount; edit, select all and delete removes it on the backend. */
    @Test
    public void reminderListDeletesOnTheBackend() {
        Store.Account account = AppHarness.signIn("13900000712");
        Set<String> favourites = Store.get().favourites("user:" + account.userId);
        // Seeds brand 4 as a reminder directly on the backend before the list opens, so the list
        // loads it.
        synchronized (Store.get()) {
            favourites.add("brand-4");
        }
        Activity list = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), BrandNoticeListActivity.class));
        assertTrue(AppHarness.waitFor(() -> AppHarness.visibleTexts(list).contains("饰界"), 8000));
        // 2.9折起 is brand 4's own discount. Checking it ensures the row does not show another
        // brand's value.
        assertTrue("its own discount", AppHarness.visibleTexts(list).contains("2.9折起"));

        // Edit mode has to be on before select all and delete act.
        AppHarness.withText(list.getWindow().getDecorView(), "编辑").performClick();
        list.findViewById(R.id.tv_selectAll).performClick();
        list.findViewById(R.id.tv_delete).performClick();
        assertTrue(AppHarness.waitFor(() -> {
            synchronized (Store.get()) {
                return !favourites.contains("brand-4");
            }
        }, 8000));
        // After the backend drops the reminder, the row must also leave the list.
        assertTrue(AppHarness.waitFor(() -> !AppHarness.visibleTexts(list).contains("饰界"), 5000));
    }
}
