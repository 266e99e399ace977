package com.calravo.purchase.social.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间日期格式化工具类
 */
public class DateUtils {

    public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(
            "yyyy-MM-dd");

    /**
     * src is milliseconds since the epoch.
     */
    public static String formatTime(long src, SimpleDateFormat format) {
        return format.format(new Date(src));
    }

    /**
     * Builds a new format on each call, so the pattern can differ from call to call.
     */
    public static String formatWithPattern(Date date, String pattern) {
        return createFormat(pattern).format(date);
    }

    private final static DateFormat createFormat(String pattern) {
        return new SimpleDateFormat(pattern);
    }

    public static String formatDateTime(long time){
        return formatTime(time, DATE_TIME_FORMAT);
    }

    public static String formatDateOnly(long time){
        return formatTime(time, DATE_FORMAT);
    }

    public static long now(){
        return System.currentTimeMillis();
    }

    /**
     * 显示相对时间，time单位为秒
     * 一分钟内，显示“XX秒前”
     * 一小时内，显示“XX分钟前”
     * 一天内，显示“XX小时前”
     * 两天内，显示“昨天”
     * 七天内，显示“XX天前”
     * 七天以上，显示具体日期；未来时间显示具体日期时间
     */
    public static String formatRelativeTime(long time){
        // Input is seconds since the epoch; it is turned into milliseconds only for the date
        // formatters.
        long tempTime = time * 1000;
        long timeSpan = now()/1000 - time;   //单位秒
        // Integer division truncates: 90 s gives 1 minute, 259200 s gives 3 days. A span exactly
        // on a boundary uses the smaller unit: 60 s is 60 seconds, 172800 s is yesterday, and
        // 604800 s is 7 days. A zero span shows 1 second. A negative span, meaning a future time,
        // shows the full date and time.
        return timeSpan == 0 ? "1秒前" : timeSpan > 7*24*60*60 ? formatDateOnly(tempTime) :
                timeSpan <= 7*24*60*60 && timeSpan > 2*24*60*60 ? (int)Math.floor(timeSpan/(24*60*60))+ "天前" :
                timeSpan <= 2*24*60*60 && timeSpan > 24*60*60 ? "昨天" :
                timeSpan <= 24*60*60 && timeSpan > 60*60 ? (int)Math.floor(timeSpan/(60*60)) + "小时前" :
                timeSpan <= 60*60 && timeSpan > 60 ? (int)Math.floor(timeSpan/60) + "分钟前" :
                timeSpan <= 60 && timeSpan > 0 ? (int)Math.floor(timeSpan) + "秒前" : formatDateTime(tempTime);

    }

}
