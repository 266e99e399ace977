/*
 * Sends a push message through the XG receiver's broadcast, then inspects Robolectric's shadows of
 * NotificationManager and AlarmManager and the notification table in storage. message builds a
 * base that should show at once and open the "MYCART" template, and each test changes one field of
 * it: the time window, delay_max or silent. setUp points the app at the harness backend before
 * anything is pushed.
 */
package com.calravo.purchase.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.calravo.purchase.AppHarness;
import com.calravo.purchase.microshop.goodscart.GoodsCartListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Pushed messages: the XG message broadcast, PushNotifier's branches and the click. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private Application app;

    @Before
    public void setUp() {
        AppHarness.backend();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Both times are epoch milliseconds, and the message only shows while the current time falls
     * between them.
     */
    private static JSONObject message(long startMillis, long endMillis) {
        JSONObject json = new JSONObject();
        json.put("silent", 0);
        json.put("delay_max", 0);
        json.put("startTime", startMillis);
        json.put("endTime", endMillis);
        json.put("title", "限时特卖");
        json.put("text", "今晚八点开抢");
        json.put("ticker", "限时特卖");
        // With an empty query this template opens GoodsCartListActivity, as the click test
        // asserts.
        json.put("template", "MYCART");
        json.put("query", "{}");
        return json;
    }

    /** Delivers the message as the push SDK does: its message broadcast to the manifest receiver. */
    private void push(JSONObject message) {
        // The message travels as a JSON string in the "content" extra; the idle gives the receiver
        // time to post or schedule.
        app.sendBroadcast(new Intent("com.tencent.android.tpush.action.PUSH_MESSAGE").putExtra("content", message.toJSONString()));
        AppHarness.idle(200);
    }

    private List<Notification> notifications() {
        // Returns every notification posted since the test started, so the size checks count all
        // of them.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** A pushed message shows a notification whose click opens the pushed template. */
    @Test
    public void pushedMessageShownAndClickOpensTemplate() throws Exception {
        long now = System.currentTimeMillis();
        // A window from one second ago to ten minutes ahead contains the present, so the message
        // shows at once.
        push(message(now - 1000, now + 600000));

        assertEquals(1, notifications().size());
        // Sending the contentIntent acts as a tap; the started intent carries push=true.
        notifications().get(0).contentIntent.send();
        AppHarness.idle(200);
        Intent opened = AppHarness.nextStarted();
        assertNotNull(opened);
        assertEquals(GoodsCartListActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("push", false));
    }

    /** delay_max > 0: nothing shows now; a delayed notification (adType 5) is saved and scheduled. */
    @Test
    public void delayedMessageIsScheduled() {
        long now = System.currentTimeMillis();
        JSONObject message = message(now - 1000, now + 600000);
        // Any positive delay_max takes the delayed branch: nothing is posted, and a row plus an
        // alarm are created.
        message.put("delay_max", 600);
        message.put("notificationId", "b4-delayed");
        push(message);

        assertTrue(notifications().isEmpty());
        // Looks up the saved row by the message's notificationId with adType 5.
        assertNotNull(com.calravo.purchase.app.storage.db.StorageDbManager.getInstance(app).queryNotificationInfo(5, "b4-delayed"));
        assertNotNull(shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm());
    }

    /** A message outside its start/end window, or a silent one without an ad image, shows nothing. */
    @Test
    public void expiredOrSilentMessageShowsNothing() {
        long now = System.currentTimeMillis();
        // The window closed a second ago, so this message is dropped.
        push(message(now - 600000, now - 1000));
        JSONObject silent = message(now - 1000, now + 600000);
        silent.put("silent", 1);
        push(silent);

        assertTrue(notifications().isEmpty());
        // Neither dropped message schedules anything, so no alarm is pending.
        assertNull(shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm());
    }
}
