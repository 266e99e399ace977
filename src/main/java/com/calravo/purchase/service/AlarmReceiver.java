/*
 * Handles two broadcasts: the alarms that AlarmScheduler sets, and the boot broadcast. An alarm
 * intent carries the ad type and the notification id as extras. The receiver looks the saved
 * record up by that pair and, if the record still exists, turns it into a PushInfo for
 * PushNotifier to show. On boot it reads every saved record and sets the alarms again for those
 * whose time is still ahead, because AlarmManager alarms are cleared by a reboot.
 */
package com.calravo.purchase.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.app.storage.db.StorageDbManager;
import com.calravo.purchase.app.storage.db.autogen.NotificationDBInfo;
import com.calravo.purchase.push.PushInfo;
import com.calravo.purchase.push.PushNotifier;

import java.util.List;

/**
 * AlarmScheduler的闹铃到时: 显示保存的通知(点击打开它的模板页)；开机后重设未到时的闹铃
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Boot is checked first because the boot intent has none of the alarm extras.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            rescheduleAll(context);
            return;
        }
        // The fallback is -1 when the extra is missing, so the lookup then only matches a record
        // stored with ad type -1.
        int adType = intent.getIntExtra(AlarmScheduler.EXTRA_AD_TYPE, -1);
        String notificationId = intent.getStringExtra(AlarmScheduler.EXTRA_NOTIFICATION_ID);
        NotificationDBInfo info = StorageDbManager.getInstance(context).queryNotificationInfo(adType, notificationId);
        if (info == null) {
            // 已取消
            Logger.debug("AlarmReceiver", "no notification " + adType + "/" + notificationId);
            return;
        }
        // Round-trips the record through JSON, so each property whose name PushInfo shares is
        // carried over.
        PushInfo pushInfo = JSON.parseObject(JSON.toJSONString(info), PushInfo.class);
        new PushNotifier().showNotification(context, pushInfo);
    }

    private void rescheduleAll(Context context) {
        List<NotificationDBInfo> infos = StorageDbManager.getInstance(context).getAllNotificationInfos();
        if (infos == null) {
            return;
        }
        // Stored times are seconds, so the current time is cut to seconds before comparing. For
        // example, at now = 500 a record at 500 is skipped and one at 501 is scheduled. Records
        // that came due while the device was off are never shown.
        long now = System.currentTimeMillis() / 1000;
        for (NotificationDBInfo info : infos) {
            // schedule unboxes the ad type and the time, so records with either one null are left
            // out to avoid a NullPointerException.
            if (info.getAdType() != null && info.getNotificationTime() != null && info.getNotificationTime() > now) {
                AlarmScheduler.schedule(context, info);
            }
        }
    }
}
