/*
 * Keeps flash-sale start reminders as stored notification records. scheduleReminder turns a
 * product's countdown begin time into a PushRecord that fires three minutes early, then passes it
 * to AlarmScheduler to save and schedule. isReminderSet queries the notification store, and
 * cancelReminder cancels through AlarmScheduler. All three pass the value 1 (the record's ad type
 * when scheduling) together with the product id, so callers must use the same id that
 * scheduleReminder takes from getChuchuId.
 */
package com.calravo.purchase.panicbuy.reminder;

import android.content.Context;
import android.text.TextUtils;

import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.CountDown;
import com.calravo.purchase.app.model.Product;
import com.calravo.purchase.app.storage.db.StorageDbManager;
import com.calravo.purchase.app.storage.db.TimeConverter;
import com.calravo.purchase.app.storage.db.autogen.NotificationDBInfo;
import com.calravo.purchase.push.PushRecord;
import com.calravo.purchase.service.AlarmScheduler;

/**
 * 
 * @description: 通过在手机数据库中保存定时通知任务实现开抢提醒功能
 */
public class PanicBuyReminder {

    /**
     * 
     * @param context 上下文
     * @param productId 商品id
     * @return 是否已设置
     */
    public static boolean isReminderSet(Context context, String productId) {
        StorageDbManager storageDbManager = StorageDbManager.getInstance(context);
        // A record found for type 1 and this product id means a reminder exists; a null result
        // means none.
        NotificationDBInfo record = storageDbManager.queryNotificationInfo(1, productId);
        if (record != null) {
            return true;
        }
        return false;
    }

    /**
     * 
     * @param context 上下文
     * @param product 商品
     */
    public static void scheduleReminder(Context context, Product product) {
        // A null context makes the call do nothing and schedule no reminder.
        if (context != null) {
            // The begin time is treated as epoch seconds; with no countdown it is 0.
            long beginTime = getReminderBeginTime(product);
            Logger.info("reminder", "beginTime-->" + beginTime);
            // PushRecord 对象
            PushRecord pushRecord = new PushRecord();
            pushRecord.setAdType(1);
            pushRecord.setNotificationId(product.getChuchuId());
            String template = product.getTemplate();
            // Falls back to the "CHUCHUITEM" template and a productId-only query when the product
            // has neither, so the notification still has a target.
            pushRecord.setTemplate(TextUtils.isEmpty(template) ? "CHUCHUITEM" : template);
            String query = product.getQuery();
            pushRecord.setQuery(TextUtils.isEmpty(query) ? "{\"productId\":\"" + product.getChuchuId() + "\"}" : query);
            // 提前3分钟提醒
            long alarmTime = (beginTime - 180) * 1000;
            Logger.debug("reminder", "System.currentTimeMillis()------------>" + System.currentTimeMillis());
            Logger.debug("reminder", "alarmTime------------>" + alarmTime);
            // Divides back to seconds (820 in the example) for the notification time.
            pushRecord.setNotificationTime(TimeConverter.fromSeconds(alarmTime / 1000));
            // The start and end times form a window of 60 seconds on each side, 760 to 880 in the
            // example.
            pushRecord.setStartTime(alarmTime/1000 -60);
            pushRecord.setEndTime(alarmTime/1000 + 60);
            pushRecord.setText("您关注的[" + product.getTitle() + "]秒杀活动马上开始,点击查看");
            pushRecord.setTicker("您关注的[" + product.getTitle() + "]秒杀活动马上开始,点击查看");
            pushRecord.setTitle(context.getResources().getString(R.string.app_name));
            pushRecord.setNotificationSwitch(1);
            AlarmScheduler.saveAndSchedule(context, pushRecord);
        }
    }

    /**
     * Returns the countdown's begin time, or 0 when the product has no countdown.
     */
    private static long getReminderBeginTime(Product product) {
        CountDown countdown = product.getCountdown();
        if (countdown != null) {
            return countdown.getBeginTime();
        }
        return 0L;
    }
    
    /**
     * 
     * @param context 上下文
     * @param productId 商品id
     */
    public static void cancelReminder(Context context, String productId) {
        if (context != null) {
            AlarmScheduler.cancelById(context, 1, productId);
        }
    }

}
