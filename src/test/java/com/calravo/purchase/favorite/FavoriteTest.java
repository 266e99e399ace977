/*
 * Drives the favourites screens through AppHarness, with a separately signed-in account per test
 * so each has its own backend sets in Store. FavoriteActivity opens on the list named by the
 * "page" extra. Tests seed the user's favourites or shop follows under the Store lock, wait for
 * the entries to show, act through edit mode, then wait for the backend set to change. Two tests
 * work outside the page: CouponHelper.checkFavUpdate raising the 我的 tab badge, and
 * FavoriteSyncHelper uploading rows of an old local favorite table.
 */
package com.calravo.purchase.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.calravo.backend.Store;
import com.calravo.core.utils.preference.SharedPreferencesUtils;
import com.calravo.purchase.AppHarness;
import com.calravo.purchase.R;
import com.calravo.purchase.app.storage.db.PurchaseDbHelper;
import com.calravo.purchase.app.storage.preferences.AppPreferences;
import com.calravo.purchase.app.view.PopupRadioButton;
import com.calravo.purchase.main.MainActivity;
import com.calravo.purchase.welcome.CouponHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;

/** Favourites: goods, followed shops, the new-product badge, the old favourites' upload; then edit mode's rule. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteTest {

    private Context app;

    @Before
    public void setUp() {
        AppHarness.backend();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * "goodsPage" opens the favourite goods list and "shopPage" the followed shops list.
     */
    private Activity openPage(String page) {
        return AppHarness.open(new Intent(app, FavoriteActivity.class).putExtra("page", page));
    }

    /**
     * True once the entry is absent. Reads under the Store lock, like the writes.
     */
    private static boolean gone(Set<String> set, String entry) {
        synchronized (Store.get()) {
            return !set.contains(entry);
        }
    }

    /** The favourite goods show; edit, select all and delete removes them on the backend. */
    @Test
    public void goodsListAndEditModeDelete() {
        // Each test signs in with a different number, so favourites seeded by one test do not show
        // in another.
        Store.Account account = AppHarness.signIn("13900000731");
        Set<String> favourites = Store.get().favourites("user:" + account.userId);
        synchronized (Store.get()) {
            favourites.add("product-3");
            favourites.add("product-5");
        }
        Activity page = openPage("goodsPage");
        assertTrue(AppHarness.waitFor(() -> AppHarness.visibleTexts(page).contains("经典小白帆布鞋"), 8000));
        assertTrue(AppHarness.visibleTexts(page).contains("碎花雪纺连衣裙"));

        AppHarness.withText(page.getWindow().getDecorView(), "编辑").performClick();
        // Edit mode turns the 编辑 button into 完成.
        assertTrue(AppHarness.visibleTexts(page).contains("完成"));
        page.findViewById(R.id.selected_all_click_area).performClick();
        // right_button deletes the current selection while edit mode is on.
        page.findViewById(R.id.right_button).performClick();
        assertTrue(AppHarness.waitFor(() -> gone(favourites, "product-3") && gone(favourites, "product-5"), 8000));
    }

    /** A followed shop shows; deleting it in edit mode unfollows it on the backend. */
    @Test
    public void followedShopsListAndUnfollow() {
        selectAllAndDeleteTheFollowedShop("13900000732", R.id.selected_all_click_area);
    }

    /** Followed shops' edit mode: a tap on the "全选" label itself selects all, like a tap beside it. */
    @Test
    public void selectAllLabelSelects() {
        // Same flow as the test above; only the view that takes the select-all tap differs.
        selectAllAndDeleteTheFollowedShop("13900000736", R.id.selected_all_label);
    }

    /** Follows shop 1, opens the followed shops, selects all with the given view, deletes, and expects the unfollow. */
    private void selectAllAndDeleteTheFollowedShop(String phone, int selectAllView) {
        Store.Account account = AppHarness.signIn(phone);
        Set<String> follows = Store.get().shopFollows("user:" + account.userId);
        synchronized (Store.get()) {
            // Shop "1" is the one listed as 棉语官方店.
            follows.add("1");
        }
        Activity page = openPage("shopPage");
        assertTrue(AppHarness.waitFor(() -> AppHarness.visibleTexts(page).contains("棉语官方店"), 8000));

        AppHarness.withText(page.getWindow().getDecorView(), "编辑").performClick();
        page.findViewById(selectAllView).performClick();
        page.findViewById(R.id.right_button).performClick();
        assertTrue(AppHarness.waitFor(() -> gone(follows, "1"), 8000));
    }

    /**
     * New goods in a followed shop raise the 我的 badge; the check run again (start, then
     * UPDATE_USER_INFO) keeps it, and it shows until the tab is opened.
     */
    @Test
    public void newProductBadgeUntilTheTabIsOpened() {
        Store.Account account = AppHarness.signIn("13900000733");
        synchronized (Store.get()) {
            Store.get().shopFollows("user:" + account.userId).add("1");
        }
        // Zeroes lastUpdateTime before the checks. Afterwards it must be above 0, proving the
        // check recorded a run.
        SharedPreferencesUtils.putInt(app, "lastUpdateTime", 0);
        // Two runs: the badge raised by the first must still stand after the second.
        for (int check = 0; check < 2; check++) {
            boolean[] done = new boolean[1];
            // The callback sets the flag when the check ends, and the wait keeps the two runs from
            // overlapping.
            CouponHelper.checkFavUpdate(() -> done[0] = true);
            assertTrue(AppHarness.waitFor(() -> done[0], 8000));
        }
        assertTrue(SharedPreferencesUtils.getInt(app, "lastUpdateTime", 0) > 0);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Main is built only after both checks, so the badge it shows comes from what they left.
        PopupRadioButton my = (PopupRadioButton) main.findViewById(R.id.mainTabPersonal);
        assertTrue(my.isPopupShown());
        // Opening the 我的 tab clears the badge.
        my.performClick();
        assertFalse(my.isPopupShown());
    }

    /** The old table's favourites reach the backend once and the sync is marked done. */
    @Test
    public void oldFavouritesAreUploaded() {
        Store.Account account = AppHarness.signIn("13900000734");
        PurchaseDbHelper old = new PurchaseDbHelper(app);
        // Recreates the old favorite table in the app database with item 7. After the sync, that
        // item must appear on the backend as "product-7".
        old.execSql("CREATE TABLE IF NOT EXISTS favorite (_id INTEGER PRIMARY KEY, itemid INTEGER, itemtype TEXT)");
        old.execSql("INSERT INTO favorite (itemid, itemtype) VALUES (7, 'chuchu')");
        FavoriteSyncHelper.startOldFavoriteSync();
        Set<String> favourites = Store.get().favourites("user:" + account.userId);
        assertTrue(AppHarness.waitFor(() -> !gone(favourites, "product-7"), 8000));
        // AppPreferences must also record that the old sync is done.
        assertTrue(AppHarness.waitFor(() -> AppPreferences.getInstance().isOldFavoriteSynced(app), 5000));
    }

    /** Edit mode: "编辑" does nothing on an empty list. */
    @Test
    public void editDoesNothingOnAnEmptyList() {
        AppHarness.signIn("13900000735");
        Activity page = openPage("goodsPage");
        // A condition that is never true, used as a fixed 2 s pause so the empty list has loaded
        // before the tap.
        AppHarness.waitFor(() -> false, 2000);
        AppHarness.withText(page.getWindow().getDecorView(), "编辑").performClick();
        // The button still reads 编辑 and fl_delete stays GONE, so edit mode never started.
        assertTrue(AppHarness.visibleTexts(page).contains("编辑"));
        assertEquals(View.GONE, page.findViewById(R.id.fl_delete).getVisibility());
    }
}
