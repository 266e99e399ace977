/*
 * Robolectric tests of MainActivity's buy tab. The first test signs in, finds the row of one
 * product by climbing up from its title, and checks its sold-out overlay. It then taps 提醒我 twice
 * and after each tap checks three things: the button label, the backend Store's reminders for the
 * owner key, and PanicBuyReminder's local record. The second test uses the backend without signing
 * in, opens the 品牌团 page from the channel menu and checks that the flash-sale radio stays checked.
 */
package com.calravo.purchase.panicbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.calravo.backend.Store;
import com.calravo.purchase.AppHarness;
import com.calravo.purchase.R;
import com.calravo.purchase.main.MainActivity;
import com.calravo.purchase.panicbuy.reminder.PanicBuyReminder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The flash-sale tab and its "remind me" from Main's buy tab: the flash-sale rows, "提醒我 / 取消提醒", and the channel menu. */
@RunWith(RobolectricTestRunner.class)
public class PanicBuyRemindTest {

    /** A row in stock shows no sold-out overlay; 提醒我 toggles the reminder on the server and the local alarm record. */
    @Test
    public void remindMeFromTheBuyTab() {
        // The owner key is "user:" plus the id, the same form Store.reminders is queried with
        // below.
        String owner = "user:" + AppHarness.signIn("13600000901").userId;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the work that setup posted run before the tab is clicked.
        AppHarness.idle(300);
        main.findViewById(R.id.mainTabBuy).performClick();
        View root = main.getWindow().getDecorView();
        assertTrue(AppHarness.waitFor(() -> AppHarness.withText(root, "提醒我") != null, 10000));
        View row = AppHarness.withText(root, "莫代尔吊带睡裙");
        // Climbs from the title text until an ancestor contains productSoldout; that ancestor is
        // taken as the row, so its overlay and right_view belong to the same product.
        while (row.findViewById(R.id.productSoldout) == null) {
            row = (View) row.getParent();
        }
        assertFalse(row.findViewById(R.id.productSoldout).isShown());
        TextView button = (TextView) row.findViewById(R.id.right_view);
        assertEquals("提醒我", button.getText().toString());
        button.performClick();
        // The label changes right after the click, but the server side changes later, which is why
        // the next check polls.
        assertEquals("取消提醒", button.getText().toString());
        assertTrue(AppHarness.waitFor(() -> !Store.get().reminders(owner).isEmpty(), 5000));
        // The id the server recorded is the one checked against the local alarm record, which ties
        // the two together.
        String reminded = Store.get().reminders(owner).iterator().next();
        assertTrue(PanicBuyReminder.isReminderSet(main, reminded));

        // A second tap has to clear both the server reminder and the local record.
        button.performClick();
        assertEquals("提醒我", button.getText().toString());
        assertTrue(AppHarness.waitFor(() -> Store.get().reminders(owner).isEmpty(), 5000));
        assertFalse(PanicBuyReminder.isReminderSet(main, reminded));
    }

    /** The buy tab's channel menu (seckill/tabmenu) opens the 品牌团 page; the buy tab stays the checked channel. */
    @Test
    public void channelMenuOpensBrandTheme() {
        AppHarness.backend();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHarness.idle(300);
        main.findViewById(R.id.mainTabBuy).performClick();
        View root = main.getWindow().getDecorView();
        assertTrue(AppHarness.waitFor(() -> AppHarness.withText(root, "品牌团") != null, 10000));
        AppHarness.withText(root, "品牌团").performClick();
        // The click only records the start, and main stays the shown activity, so its 限时秒杀 radio
        // can still be read afterwards.
        assertEquals(PanicBuyWithTabActivity.class.getName(), AppHarness.nextStarted().getComponent().getClassName());
        assertTrue(((android.widget.RadioButton) AppHarness.withText(root, "限时秒杀")).isChecked());
    }
}
