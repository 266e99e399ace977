/*
 * Keeps local timed notifications. A record is stored through StorageDbManager, and an RTC_WAKEUP
 * alarm then sends a broadcast to AlarmReceiver at the record's time. The alarm's PendingIntent is
 * told apart only by a data URI built from the ad type and the notification id. Scheduling the
 * same pair again therefore replaces the pending alarm, and cancelling rebuilds the same intent to
 * find it. The record has to exist when the alarm fires, because AlarmReceiver drops alarms whose
 * record is gone.
 */
package com.calravo.purchase.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.app.storage.db.StorageDbManager;
import com.calravo.purchase.app.storage.db.autogen.NotificationDBInfo;

/**
 * 本地定时通知: 保存通知记录(NotificationDBInfoDao)并用AlarmManager在通知时间(秒)触发AlarmReceiver
 */
public class AlarmScheduler {

    /**
     * Extra keys that AlarmReceiver reads back; the sender and the receiver must both use these
     * constants.
     */
    static final String EXTRA_AD_TYPE = "adType";

    static final String EXTRA_NOTIFICATION_ID = "notificationId";

    /**
     * 保存(同adType与notificationId的记录被覆盖)并设置闹铃
     */
    public static void saveAndSchedule(Context context, NotificationDBInfo info) {
        // Records without an ad type or a time are ignored, because schedule unboxes both.
        if (info == null || info.getAdType() == null || info.getNotificationTime() == null) {
            return;
        }
        // A negative id is treated as a failed save. No alarm is set then, since AlarmReceiver
        // would find no record when it fired.
        long id = StorageDbManager.getInstance(context).saveNotificationInfo(info);
        if (id < 0) {
            Logger.warn("AlarmScheduler", "notification not saved: " + info.getNotificationId());
            return;
        }
        schedule(context, info);
    }

    /**
     * 删除通知记录并取消闹铃
     */
    public static void cancelById(Context context, int adType, String notificationId) {
        // The record is deleted before the alarm is cancelled. If no AlarmManager is available, an
        // alarm that still fires finds no record and shows nothing.
        StorageDbManager.getInstance(context).deleteNotificationInfoByKey(adType, notificationId);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(buildAlarmIntent(context, adType, notificationId));
        }
    }

    static void schedule(Context context, NotificationDBInfo info) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            // RTC_WAKEUP takes wall-clock milliseconds and wakes the device. A stored time of 90 s
            // becomes 90000 ms.
            long triggerAtMillis = info.getNotificationTime() * 1000L;
            alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis,
                    buildAlarmIntent(context, info.getAdType(), info.getNotificationId()));
            Logger.debug("AlarmScheduler", "scheduled " + info.getAdType() + "/" + info.getNotificationId()
                    + " at " + triggerAtMillis);
        }
    }

    /**
     * 同一adType与notificationId得到同一个PendingIntent(数据Uri不同则不同)，取消时据此匹配
     */
    private static PendingIntent buildAlarmIntent(Context context, int adType, String notificationId) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        // The request code below is always 0, so this URI is what tells the alarms apart.
        // Uri.encode keeps an id that contains "/" from adding path segments.
        intent.setData(Uri.parse("alarm://" + context.getPackageName() + "/" + adType + "/" + Uri.encode(notificationId)));
        intent.putExtra(EXTRA_AD_TYPE, adType);
        intent.putExtra(EXTRA_NOTIFICATION_ID, notificationId);
        // FLAG_UPDATE_CURRENT puts the new extras into a matching PendingIntent that already
        // exists, and FLAG_IMMUTABLE stops receivers from changing them.
        return PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
