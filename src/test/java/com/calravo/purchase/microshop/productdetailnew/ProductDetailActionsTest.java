/*
 * Tests three product detail actions: the share panel, the flash-sale reminder, and adding the
 * product to the user's micro-shop. openDetail starts the detail through its static start method,
 * opens the intent that was started and waits for the title, so every test begins on a loaded
 * page. The share and commission panels are popup windows found through Robolectric's shadow
 * application. Their results are read from the clipboard, the notification database, the toast and
 * the store.
 */
package com.calravo.purchase.microshop.productdetailnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import com.calravo.backend.Backend;
import com.calravo.backend.Store;
import com.calravo.purchase.AppHarness;
import com.calravo.purchase.R;
import com.calravo.purchase.account.SettingsActivity;
import com.calravo.purchase.app.storage.db.StorageDbManager;
import com.calravo.purchase.app.storage.db.autogen.NotificationDBInfo;
import com.calravo.purchase.microshop.productdetailnew.activity.ProductDetailActivity;
import com.calravo.purchase.microshop.productdetailnew.controller.ProductDetailPresenter;
import com.calravo.purchase.personal.PersonalTabTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The product detail's share panel, flash-sale reminder and "add to my micro-shop". */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailActionsTest {

    private static ProductDetailActivity openDetail(String productId, String shopId, String title) {
        // start only issues the intent; the harness picks up the started intent and opens the
        // activity from it.
        ProductDetailActivity.start(RuntimeEnvironment.getApplication(), productId, shopId, "", 0, "", false, null);
        ProductDetailActivity detail = (ProductDetailActivity) AppHarness.open(AppHarness.nextStarted());
        assertTrue(AppHarness.waitFor(() -> AppHarness.visibleTexts(detail).contains(title), 8000));
        return detail;
    }

    private static View shareRow(PopupWindow panel, String label) {
        // The label is a child of the tappable row, so the click goes to the label's parent.
        return (View) AppHarness.withText(panel.getContentView(), label).getParent();
    }

    /** The top bar's share button opens the panel; 复制链接 puts the product's share URL on the clipboard. */
    @Test
    public void shareButtonCopiesTheProductLink() {
        AppHarness.signIn("13700000801");
        ProductDetailActivity detail = openDetail("5", "3", "经典小白帆布鞋");
        AppHarness.find(detail.getTopBar().getRightView(), Button.class).performClick(); // the share button
        // The panel is taken as the latest popup window, so the tap above must be what opened it.
        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppHarness.idle(100);
        assertTrue(panel.isShowing());
        assertNotNull(AppHarness.withText(panel.getContentView(), "微信好友"));
        shareRow(panel, "复制链接").performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is built from Backend.PAGE_HOST and the product id 5 opened above.
        assertEquals("http://" + Backend.PAGE_HOST + "/product/5.html", clipboard.getText().toString());
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());
        // Copying the link also dismisses the panel.
        assertFalse(panel.isShowing());
    }

    /** "提醒我" on a flash sale that starts tomorrow schedules the local notification 3 minutes before the start; a second tap cancels it. */
    @Test
    public void remindMeSchedulesTheNotificationBeforeTheSale() {
        AppHarness.signIn("13700000802");
        ProductDetailActivity detail = openDetail("8", "3", "极简锁骨项链");
        Button buy = (Button) detail.findViewById(R.id.bt_buy);
        assertEquals("提醒我", buy.getText().toString());
        // The countdown is the number of seconds until the sale starts, as held by the presenter's
        // flash-sale data.
        long countdown = ((ProductDetailPresenter) detail.getPresenter()).getTimeLimitedBuyData().getTlb_countdown_time();
        // The current time is taken in seconds just before the tap, matching the seconds stored
        // for the notification.
        long now = System.currentTimeMillis() / 1000;
        buy.performClick();
        assertEquals("已设置抢购提醒", buy.getText().toString());
        NotificationDBInfo record = StorageDbManager.getInstance(detail).queryNotificationInfo(1, "8");
        assertNotNull(record);
        // The notification is due 180 seconds before the start. For example, with now 1000 and a
        // countdown of 86400, the stored time should be 87220. The delta of 2 absorbs the seconds
        // that pass between reading the clock and the tap.
        assertEquals(now + countdown - 180, record.getNotificationTime(), 2);
        assertTrue(record.getText().contains("极简锁骨项链"));
        assertEquals("the notification carries the app's name", "辣条百货", record.getTitle());

        // A second tap on the same button cancels the reminder, restores the label and deletes the
        // stored notification.
        buy.performClick();
        assertEquals("提醒我", buy.getText().toString());
        assertNull(StorageDbManager.getInstance(detail).queryNotificationInfo(1, "8"));
    }

    /** With the backend's settings and the commission switch on in Settings, the bottom bar's commission button opens the panel; 加入我的微店 adds the product to the user's shop. */
    @Test
    public void joinAddsTheProductToMyMicroShop() {
        String owner = "user:" + AppHarness.signIn("13700000803").userId;
        // The commission button is only expected while the backend settings are active, so the
        // whole test runs inside withBackendSettings.
        PersonalTabTest.withBackendSettings(() -> {
            // Turning the commission switch on in Settings before opening the detail makes the
            // detail's bottom bar show the commission button.
            Robolectric.buildActivity(SettingsActivity.class).setup().get().findViewById(R.id.openCommission).performClick();
            ProductDetailActivity detail = openDetail("4", "2", "棉麻宽松T恤");
            detail.findViewById(R.id.btn_commission).performClick();
            PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            AppHarness.idle(100);
            assertTrue(panel.isShowing());
            // The join row sits inside the popup's content view, so it is found there rather than
            // in the activity.
            panel.getContentView().findViewById(R.id.ctv_join_chuchu_shop).performClick();
            // The product id 4 must end up in the owner's shop list in the store, under the same
            // "user:" key built at the start.
            assertTrue(AppHarness.waitFor(() -> Store.get().userShop(owner).contains("4"), 5000));
            assertTrue(AppHarness.waitFor(() -> "已加入我的微店".equals(ShadowToast.getTextOfLatestToast()), 3000));
        });
    }
}
