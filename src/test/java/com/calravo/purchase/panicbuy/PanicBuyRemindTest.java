package com.calravo.purchase.panicbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calravo.backend.Backend;
import com.calravo.backend.Store;
import com.calravo.purchase.AppHarness;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Product;
import com.calravo.purchase.panicbuy.reminder.PanicBuyReminder;
import com.calravo.purchase.panicbuy.view.NotifyView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** S29: "提醒我 / 取消提醒" on a flash-sale item that has not started. */
@RunWith(RobolectricTestRunner.class)
public class PanicBuyRemindTest {

    /** The button toggles the reminder on the server and the local alarm record, and its label follows. */
    @Test
    public void remindMeTogglesServerAndLocalReminder() {
        String owner = "user:" + AppHarness.signIn("13600000901").userId;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        long begin = Backend.nowSeconds() + 3600;
        Product product = JSON.parseObject("{\"id\":\"3\",\"chuchuId\":\"3\",\"title\":\"碎花雪纺连衣裙\",\"countdown\":{\"beginTime\":"
                + begin + ",\"endTime\":" + (begin + 3600) + "}}", Product.class);
        NotifyView row = new NotifyView(activity);
        activity.setContentView(row);
        row.setData(0, product);
        row.setRemindSelected(PanicBuyReminder.isReminderSet(activity, "3"));
        TextView button = (TextView) row.findViewById(R.id.right_view);
        assertEquals("提醒我", button.getText().toString());

        button.performClick();
        assertEquals("取消提醒", button.getText().toString());
        assertTrue(AppHarness.waitFor(() -> Store.get().reminders(owner).contains("3"), 5000));
        assertTrue(PanicBuyReminder.isReminderSet(activity, "3"));

        button.performClick();
        assertEquals("提醒我", button.getText().toString());
        assertTrue(AppHarness.waitFor(() -> !Store.get().reminders(owner).contains("3"), 5000));
        assertFalse(PanicBuyReminder.isReminderSet(activity, "3"));
    }
}
