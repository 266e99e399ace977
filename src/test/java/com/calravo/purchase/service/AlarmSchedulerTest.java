/*
 * Tests of local reminder notifications. AlarmScheduler saves a PushRecord and sets an
 * AlarmManager alarm, the fired alarm leads to a notification, and clicking the notification opens
 * the page for the record's template. ShadowAlarmManager only records alarms, so the tests fire or
 * send them themselves and then idle the main looper so the receiver's work runs. Records are
 * keyed by ad type and id; reminder() always uses ad type 1, which matches the keys passed to
 * cancel, query and delete.
 */
package com.calravo.purchase.service;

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

import com.calravo.purchase.AppHarness;
import com.calravo.purchase.app.storage.db.StorageDbManager;
import com.calravo.purchase.microshop.goodscart.GoodsCartListActivity;
import com.calravo.purchase.microshop.orderlist.OrderListActivity;
import com.calravo.purchase.push.PushRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;

/** Local scheduled notifications: AlarmScheduler, AlarmReceiver and the click. */
@RunWith(RobolectricTestRunner.class)
public class AlarmSchedulerTest {

    private Application app;

    /**
     * Shadow of the app's AlarmManager; it records alarms rather than firing them.
     */
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        AppHarness.backend();
        app = RuntimeEnvironment.getApplication();
        alarms = shadowOf(app.getSystemService(AlarmManager.class));
    }

    /**
     * Builds a reminder for notifyAtSeconds, in epoch seconds. Its start and end times frame it by
     * 60 s on each side, and its MYCART template with query {} decides which page a click opens.
     */
    private static PushRecord reminder(String id, long notifyAtSeconds) {
        PushRecord record = new PushRecord();
        record.setAdType(1);
        record.setNotificationId(id);
        record.setNotificationTime(notifyAtSeconds);
        record.setStartTime(notifyAtSeconds - 60);
        record.setEndTime(notifyAtSeconds + 60);
        record.setTemplate("MYCART");
        record.setQuery("{}");
        record.setTitle("开抢提醒");
        record.setText("您关注的商品就要开抢了");
        record.setTicker("开抢提醒");
        record.setNotificationSwitch(1);
        return record;
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** Two reminders that fire together each show a notification, and each click opens its own page. */
    @Test
    public void remindersFiredTogetherOpenTheirOwnPages() throws Exception {
        // One minute ahead in epoch seconds; the alarm's trigger time is the same instant in
        // milliseconds, at * 1000.
        long at = System.currentTimeMillis() / 1000 + 60;
        AlarmScheduler.saveAndSchedule(app, reminder("b5-cart", at));
        // Same time, but another id and the MYORDER template, so two alarms share one trigger time
        // and must not replace each other.
        PushRecord orders = reminder("b5-orders", at);
        orders.setTemplate("MYORDER");
        AlarmScheduler.saveAndSchedule(app, orders);

        assertEquals(2, alarms.getScheduledAlarms().size());
        // Iterates over a copy so firing an alarm can't disturb the loop over the shadow's list.
        for (ShadowAlarmManager.ScheduledAlarm alarm : new ArrayList<ShadowAlarmManager.ScheduledAlarm>(alarms.getScheduledAlarms())) {
            assertEquals(at * 1000, alarm.triggerAtTime);
            alarms.fireAlarm(alarm);
        }
        // Lets the main looper run the receiver's work for 200 ms before the notifications are
        // counted.
        AppHarness.idle(200);

        assertEquals(2, notifications().size());
        List<String> opened = new ArrayList<String>();
        for (Notification notification : notifications()) {
            // Sends each click intent in turn and records the activity it started; the test checks
            // the set of classes, not their order.
            notification.contentIntent.send();
            AppHarness.idle(200);
            opened.add(AppHarness.nextStarted().getComponent().getClassName());
        }
        assertTrue(opened.toString(), opened.contains(GoodsCartListActivity.class.getName()));
        assertTrue(opened.toString(), opened.contains(OrderListActivity.class.getName()));
    }

    /** Cancelling deletes the record and the alarm; an alarm already on its way then shows nothing. */
    @Test
    public void cancelRemovesRecordAndAlarm() throws Exception {
        long at = System.currentTimeMillis() / 1000 + 120;
        AlarmScheduler.saveAndSchedule(app, reminder("b5-cancel", at));
        // Kept before cancelling so its PendingIntent can still be sent afterwards, like an alarm
        // that was already delivered.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertNotNull(alarm);

        AlarmScheduler.cancelById(app, 1, "b5-cancel");

        assertNull(StorageDbManager.getInstance(app).queryNotificationInfo(1, "b5-cancel"));
        assertNull(alarms.peekNextScheduledAlarm());
        // With the record gone, the receiver must post no notification.
        alarm.operation.send();
        AppHarness.idle(200);
        assertTrue(notifications().isEmpty());
    }

    /** After a reboot only the records still ahead are scheduled again. */
    @Test
    public void bootReschedulesFutureRecordsOnly() {
        long now = System.currentTimeMillis() / 1000;
        StorageDbManager db = StorageDbManager.getInstance(app);
        // One record ten minutes in the past and one ten minutes ahead, saved without scheduling,
        // so only the boot broadcast can create alarms.
        db.saveNotificationInfo(reminder("b5-past", now - 600));
        db.saveNotificationInfo(reminder("b5-future", now + 600));

        // Calls the receiver directly with the boot action, as the system would deliver it.
        new AlarmReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));

        boolean future = false;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // Every scheduled alarm must lie in the future, and one must be exactly the future
            // record's time in milliseconds.
            assertTrue("no alarm for a past record", alarm.triggerAtTime > now * 1000);
            future |= alarm.triggerAtTime == (now + 600) * 1000;
        }
        assertTrue(future);
        // The records live in the shared database; deleting them keeps them out of later tests'
        // boot runs.
        db.deleteNotificationInfoByKey(1, "b5-past");
        db.deleteNotificationInfoByKey(1, "b5-future");
    }
}
