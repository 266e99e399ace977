/*
 * Turns a brand into alarm-backed push records. One notice is set at the brand's start time, and
 * for brands whose end is more than 86400 after their start, a second is set 86400 before the end.
 * Both records use the brand id as notification id and are told apart by ad types 3 and 4, the
 * same pair cancelBrandNotices uses.
 */
package com.calravo.purchase.brand.notice;

import android.content.Context;
import android.text.TextUtils;

import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Brand;
import com.calravo.purchase.app.storage.db.DateConverter;
import com.calravo.purchase.push.PushRecord;
import com.calravo.purchase.service.AlarmScheduler;

public class BrandNoticeScheduler {
    public static void scheduleBrandNotice(Context context, Brand brand) {
        PushRecord brandPush = new PushRecord();
        brandPush.setAdType(3);
        brandPush.setNotificationId(brand.getBrandId());
        brandPush.setNotificationTime(DateConverter.toNotificationTime(brand.getStartTime()));
        // The record's window spans 60 on either side of the start time; for example, start 1000
        // gives 940 to 1060.
        brandPush.setStartTime(brand.getStartTime() - 60);
        brandPush.setEndTime(brand.getStartTime() + 60);
        brandPush.setQuery(brand.getQuery());
        brandPush.setTemplate(brand.getTemplate());
        String text;
        // Without a description, the one-argument text uses only the title. Otherwise the title
        // and the description both fill the two-argument text.
        if (TextUtils.isEmpty(brand.getDescription())) {
            text = String.format(context.getResources().getString(R.string.brand_notice_tip_1), brand.getTitle());
        } else {
            text = String.format(context.getResources().getString(R.string.brand_notice_tip), brand.getTitle(), brand.getDescription());
        }
        brandPush.setText(text);
        brandPush.setTitle(context.getResources().getString(R.string.launcher_name));
        brandPush.setTicker(context.getResources().getString(R.string.brand_notice_notify));
        brandPush.setNotificationSwitch(1);
        AlarmScheduler.saveAndSchedule(context, brandPush);
        // 品牌结束前，提醒用户
        if (brand.getEndTime() - brand.getStartTime() > 60 * 60 * 24) {
            PushRecord brandEndPush = new PushRecord();
            brandEndPush.setAdType(4);
            brandEndPush.setNotificationId(brand.getBrandId());
            long noticeEndTime = brand.getEndTime() - 60 * 60 * 24;
            brandEndPush.setNotificationTime(DateConverter.toNotificationTime(noticeEndTime));
            brandEndPush.setStartTime(noticeEndTime - 60);
            brandEndPush.setEndTime(noticeEndTime + 60);
            brandEndPush.setQuery(brand.getQuery());
            brandEndPush.setTemplate(brand.getTemplate());
            String endText = String.format(context.getResources().getString(R.string.brand_notice_end_tip), brand.getTitle());
            brandEndPush.setText(endText);
            brandEndPush.setTitle(context.getResources().getString(R.string.launcher_name));
            brandEndPush.setTicker(endText);
            brandEndPush.setNotificationSwitch(1);
            AlarmScheduler.saveAndSchedule(context, brandEndPush);
        }
    }

    /**
     * Cancels by brand id under both ad types used in scheduleBrandNotice.
     */
    public static void cancelBrandNotices(Context context, String brandId) {
        AlarmScheduler.cancelById(context, 3, brandId);
        AlarmScheduler.cancelById(context, 4, brandId);
    }
}
