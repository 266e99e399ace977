package com.calravo.purchase.app.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.CalravoApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

/**
 * Helpers the whole app shares: lists, numbers and prices, JSON, URLs, screen size, time of day,
 * transitions and a few device facts.
 */
public class AppUtils {

    /**
     * Manifest meta-data key that getChannel reads.
     */
    private static final String CHANNEL_META_KEY = "UMENG_CHANNEL";
    private static final String DEFAULT_CHANNEL = "official";

    /**
     * elapsedRealtime of the last click seen by isRapidClick; 0 means no click yet. One value is
     * shared by every caller and guarded by the class lock of the synchronized method.
     */
    private static long lastClickTime;

    // ---------------------------------------------------------------- lists and strings

    public static boolean isListEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    public static String getBundleString(Bundle bundle, String key) {
        if (bundle == null) {
            return "";
        }
        // getString gives null for a missing key, which becomes "".
        return nullToEmpty(bundle.getString(key));
    }

    /** Removes HTML tags (and decodes entities), e.g. "<em>red</em> shoes" gives "red shoes". */
    public static String stripHtml(String html) {
        if (TextUtils.isEmpty(html)) {
            return "";
        }
        // trim drops the surrounding whitespace and line breaks the markup conversion can leave.
        return Html.fromHtml(html).toString().trim();
    }

    /** Replaces every run of punctuation (ASCII or CJK) with the replacement. */
    public static String replacePunctuation(String text, String replacement) {
        if (text == null) {
            return null;
        }
        // The + turns a whole run into one replacement, e.g. "a,, b!" with "-" gives "a- b-";
        // \p{S} also catches symbols such as "+" or "$".
        return text.replaceAll("[\\p{P}\\p{S}\\u3000-\\u303F\\uFF00-\\uFF0F\\uFF1A-\\uFF20]+", replacement);
    }

    public static boolean isHttpUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /** Text in the given colour (e.g. "#DF3130") as an HTML font tag, for Html.fromHtml. */
    public static String wrapWithColor(String text, String color) {
        return "<font color='" + color + "'>" + nullToEmpty(text) + "</font>";
    }

    /** Shows the icon in front of the text, at the text's line height. */
    public static void setTextWithIcon(Context context, Drawable icon, String text, TextView textView) {
        if (textView == null) {
            return;
        }
        if (icon == null) {
            textView.setText(nullToEmpty(text));
            return;
        }
        // The icon is scaled to the text size with its aspect ratio kept, e.g. a 40x20 icon at
        // text size 30 becomes 60x30.
        int height = (int) textView.getTextSize();
        int width = icon.getIntrinsicHeight() > 0
                ? icon.getIntrinsicWidth() * height / icon.getIntrinsicHeight() : height;
        icon.setBounds(0, 0, width, height);
        // The image span covers only the first space; the second space separates the icon from the
        // text.
        SpannableString spannable = new SpannableString("  " + nullToEmpty(text));
        spannable.setSpan(new ImageSpan(icon), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
    }

    /** Parses "#RRGGBB" or "RRGGBB"; an unreadable colour gives transparent. */
    public static int parseColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return Color.TRANSPARENT;
        }
        try {
            // Adds the missing "#", so "DF3130" becomes "#DF3130".
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (IllegalArgumentException e) {
            Logger.warn("parseColor: " + color);
            return Color.TRANSPARENT;
        }
    }

    // ---------------------------------------------------------------- numbers and prices

    public static int toInt(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            // trim lets " 12 " parse.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            try {
                // Decimal text falls back here and is truncated toward zero: "3.9" gives 3 and
                // "-3.9" gives -3. "3000000000" overflows Integer.parseInt, but the cast saturates
                // it to 2147483647.
                return (int) Double.parseDouble(value.trim());
            } catch (NumberFormatException e2) {
                // Unreadable text gives 0, the same result as a real "0".
                return 0;
            }
        }
    }

    public static double toDouble(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean isEqualDouble(double a, double b) {
        // Absolute tolerance of 1e-6, so 0.1 + 0.2 equals 0.3 here.
        return Math.abs(a - b) < 0.000001;
    }

    /** A price with two decimals, e.g. 12.5 gives "12.50". */
    public static String formatNumber(double value) {
        // BigDecimal.valueOf starts from the double's shortest decimal text, so 2.675 rounds to
        // "2.68", not the 2.67 its binary value would give. NaN or an infinity makes it throw
        // NumberFormatException.
        return BigDecimal.valueOf(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public static String formatNumber(String value) {
        // Unreadable text becomes 0 and gives "0.00".
        return formatNumber(toDouble(value));
    }

    /** At most one decimal, none when whole, e.g. "7.25" gives "7.3" and "8.0" gives "8". */
    public static String formatDecimal(String value) {
        // DecimalFormat rounds half-even by default, e.g. "8.25" gives "8.2" and "8.75" gives
        // "8.8". The decimal separator follows the default locale.
        return new DecimalFormat("0.#").format(toDouble(value));
    }

    /** A price in yuan without trailing zeros, after the yuan sign, e.g. 19.90 gives "￥19.9". */
    public static String formatYuan(double value) {
        // Rounds half-even to at most two decimals, with no grouping separator because the pattern
        // has none.
        return "￥" + new DecimalFormat("0.##").format(value);
    }

    public static String formatYuan(String value) {
        return formatYuan(toDouble(value));
    }

    /** A price in yuan with two decimals after the yuan sign, e.g. 19.9 gives "￥19.90". */
    public static String formatYuanPrice(double value) {
        // Unlike formatYuan, keeps both decimals and rounds half-up.
        return "￥" + formatNumber(value);
    }

    public static String formatYuanPrice(String value) {
        return formatYuanPrice(toDouble(value));
    }

    // ---------------------------------------------------------------- JSON and files

    public static String toJson(Object bean) {
        return JSON.toJSONString(bean);
    }

    /** @return the bean, or null when the text is empty or not of that shape */
    public static <T> T fromJson(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Any parse failure, including a type mismatch, is logged and gives null, so callers
            // must check for null.
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            Logger.warn("fromJson " + clazz.getSimpleName() + ": " + e.getMessage());
            return null;
        }
    }

    /** One top-level value of a JSON object, e.g. ("{page:2}", "page", Integer.class) gives 2. */
    public static <T> T parseJsonKey(String json, String key, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject object = JSON.parseObject(json);
            // A missing key gives null. Text that is not an object, such as an array, cannot
            // become a JSONObject and ends in the catch.
            return object == null ? null : object.getObject(key, clazz);
        } catch (Exception e) {
            Logger.warn("parseJsonKey " + key + ": " + e.getMessage());
            return null;
        }
    }

    /** Writes the bean as JSON to the file, creating its folder. */
    public static void saveBeanToFile(Object bean, String path) {
        OutputStream out = null;
        try {
            File file = new File(path);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                // The result is not checked; if the folder cannot be made, the FileOutputStream
                // below throws and the error is only logged.
                parent.mkdirs();
            }
            // FileOutputStream replaces any existing content of the file.
            out = new FileOutputStream(file);
            // The whole JSON text is built in memory and written as UTF-8, the charset
            // readBeanFromFile decodes with.
            out.write(JSON.toJSONString(bean).getBytes("UTF-8"));
        } catch (Exception e) {
            // Failures are logged, not thrown, so the caller cannot tell whether the file was
            // written.
            Logger.error("saveBeanToFile " + path + ": " + e.getMessage());
        } finally {
            // Runs on success and failure alike, so the stream is closed either way.
            closeQuietly(out);
        }
    }

    /** Reads a bean that saveBeanToFile wrote; null when the file is missing or unreadable. */
    public static <T> T readBeanFromFile(String path, Class<T> clazz) {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] bytes = new byte[4096];
            int n;
            // read returns -1 at the end of the file, which ends the loop.
            while ((n = in.read(bytes)) > 0) {
                buffer.write(bytes, 0, n);
            }
            // An empty file gives "", which fromJson turns into null.
            return fromJson(buffer.toString("UTF-8"), clazz);
        } catch (Exception e) {
            Logger.error("readBeanFromFile " + path + ": " + e.getMessage());
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * Close failures are ignored because reading or writing has already finished or failed.
     */
    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                // nothing to do
            }
        }
    }

    // ---------------------------------------------------------------- URLs

    public static String urlEncode(String text) {
        if (text == null) {
            return "";
        }
        try {
            // Form encoding: a space becomes "+", not "%20".
            return URLEncoder.encode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    /**
     * Same result as urlEncode.
     */
    public static String encode(String text) {
        return urlEncode(text);
    }

    public static String urlDecode(String text) {
        if (text == null) {
            return "";
        }
        try {
            // "+" decodes to a space. A malformed "%" sequence throws IllegalArgumentException,
            // which is caught, and the text comes back unchanged.
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    // ---------------------------------------------------------------- app and device

    public static String getAppPackageName() {
        return CalravoApplication.getAppContext().getPackageName();
    }

    /** The distribution channel from the manifest's meta-data, "official" when none is set. */
    public static String getChannel() {
        Context context = CalravoApplication.getAppContext();
        try {
            // GET_META_DATA is required; without it metaData stays null.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object channel = info.metaData.get(CHANNEL_META_KEY);
                // toString covers values that are not strings, since the manifest turns
                // numeric-looking meta-data into numbers.
                if (channel != null && !TextUtils.isEmpty(channel.toString())) {
                    return channel.toString();
                }
            }
        } catch (Exception e) {
            Logger.warn("getChannel: " + e.getMessage());
        }
        return DEFAULT_CHANNEL;
    }

    public static String getCurrentProcessName(Context context) {
        // Application.getProcessName exists only from API 28; older systems fall through to the
        // process list.
        String name = Build.VERSION.SDK_INT >= 28 ? Application.getProcessName() : null;
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses can return null, which is treated like an empty list.
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }
        // When no match is found, the package name is used, which is also the name of the app's
        // default process.
        return context.getPackageName();
    }

    /** True when no process of this app is in the foreground. */
    public static boolean isBackground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only the process named after the package is checked; other processes of the app are
            // ignored.
            if (process.processName.equals(context.getPackageName())) {
                return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        // If the main process is not listed it counts as background; if the list is unavailable,
        // the result is false (foreground).
        return true;
    }

    // ---------------------------------------------------------------- screen

    private static DisplayMetrics metrics() {
        // Read on every call, so a rotation or a size change is reflected right away.
        return CalravoApplication.getAppContext().getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /** "width*height" in pixels, as sent to the server. */
    public static String getScreenSize() {
        // E.g. "1080*1920".
        return getScreenWidth() + "*" + getScreenHeight();
    }

    /** The longest side a picked image is scaled down to: the screen's longer side. */
    public static int getMaxImageSize() {
        return Math.max(getScreenWidth(), getScreenHeight());
    }

    public static int getStatusBarHeight(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top of the visible frame equals the status bar height once the window is laid out
        // under it. It is 0 before the first layout or in full screen, hence the fallback to the
        // system dimension.
        if (frame.top > 0) {
            return frame.top;
        }
        Resources resources = activity.getResources();
        // getIdentifier returns 0 when the dimension is not found, and the result is then 0.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    @SuppressWarnings("deprecation")
    public static Drawable getDrawable(Resources resources, int id) {
        // Loads without a theme through the single-argument call.
        return resources.getDrawable(id);
    }

    /** A drawable of its own state, so changing its alpha leaves other users alone. */
    public static Drawable getMutableDrawable(Resources resources, int id) {
        // mutate returns the same object, now with its own state, so other drawables loaded from
        // this resource keep theirs.
        return getDrawable(resources, id).mutate();
    }

    /** Calls the listener when the soft keyboard shows or hides over the activity's content. */
    public static void addKeyboardVisibilityListener(Activity activity, final KeyboardVisibilityListener listener) {
        // The content view is null before setContentView, and nothing is registered then.
        final View root = activity.findViewById(android.R.id.content);
        if (root == null || listener == null) {
            return;
        }
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Last state reported; null until the first layout, so the first pass always reports.
            private Boolean shown;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                int rootHeight = root.getRootView().getHeight();
                // The keyboard counts as shown when more than a quarter of the root height lies
                // below the visible frame, e.g. root 2000 and visible.bottom 1200 hides 800 > 500,
                // so it is shown.
                boolean keyboardShown = rootHeight > 0 && rootHeight - visible.bottom > rootHeight / 4;
                // Global layout fires on every layout pass, so only real changes are passed on.
                if (shown == null || shown != keyboardShown) {
                    shown = keyboardShown;
                    listener.onKeyboardVisibilityChanged(keyboardShown);
                }
            }
        });
    }

    // ---------------------------------------------------------------- transitions

    /** Activity transition: closing slides out to the right, opening fades in. */
    public static void overrideTransitionAnim(Activity activity, boolean close) {
        if (activity == null) {
            return;
        }
        if (close) {
            // Must be called right after startActivity or finish to take effect.
            activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        } else {
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    public static void applyTransition(Activity activity, boolean close) {
        overrideTransitionAnim(activity, close);
    }

    /** A plain cross fade. */
    public static void overrideLightTransition(Activity activity) {
        if (activity != null) {
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    // ---------------------------------------------------------------- clicks and time

    /** True when the previous click was less than interval ms ago; records this click. */
    public static synchronized boolean isRapidClick(long interval) {
        long now = SystemClock.elapsedRealtime();
        // The very first click is never rapid. elapsedRealtime does not jump when the wall clock
        // changes; e.g. with interval 800, clicks at 1000 and 1500 are 500 apart, so the second is
        // rapid.
        boolean rapid = lastClickTime > 0 && now - lastClickTime < interval;
        // Recorded even for a rapid click, so steady tapping stays blocked until a gap of interval
        // ms.
        lastClickTime = now;
        return rapid;
    }

    public static boolean isFastDoubleClick() {
        // Shares lastClickTime with every other caller, so a tap on one view within 800 ms of a
        // tap on another also counts as rapid.
        return isRapidClick(800);
    }

    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    /** Today's date at the given hour and minute, in ms. */
    public static long getTodayTimeMillis(int hour24, int minute) {
        // Uses the default time zone.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour24);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * True when the time (ms) lies before the latest daily cut-off (hour:minute) that has passed,
     * i.e. the once-a-day refresh is due. Before today's cut-off, yesterday's counts.
     */
    public static boolean isBeforeDailyCutoff(int hour24, int minute, long time) {
        long cutoff = getTodayTimeMillis(hour24, minute);
        if (System.currentTimeMillis() < cutoff) {
            // E.g. with a 04:00 cut-off at 02:00 now, the cut-off becomes yesterday 04:00, and a
            // time from yesterday 05:00 gives false.
            cutoff -= 24L * 60 * 60 * 1000;
        }
        return time < cutoff;
    }

    public static String getTodayText(Context context) {
        return "今天";
    }

    /** Time left until endTime (Unix seconds), e.g. "2天3小时5分"; "" once it has passed. */
    public static String getRemainingTime(long endTime) {
        // endTime is in seconds, so the current time in ms is divided by 1000 before subtracting.
        long left = endTime - System.currentTimeMillis() / 1000;
        if (left <= 0) {
            return "";
        }
        // E.g. 183900 s left gives 2 days, then 11100 s gives 3 hours, then 300 s gives 5 minutes,
        // so "2天3小时5分".
        long days = left / 86400;
        long hours = left % 86400 / 3600;
        long minutes = left % 3600 / 60;
        StringBuilder text = new StringBuilder();
        if (days > 0) {
            text.append(days).append("天");
        }
        // Hours appear whenever days do, even as "0小时". Minutes always appear, so under a minute
        // gives "0分".
        if (days > 0 || hours > 0) {
            text.append(hours).append("小时");
        }
        text.append(minutes).append("分");
        return text.toString();
    }

    /** Time left until endTime (Unix seconds) in its largest unit, e.g. "剩2天"; "" once passed. */
    public static String getRemainingShortTime(long endTime) {
        long left = endTime - System.currentTimeMillis() / 1000;
        if (left <= 0) {
            return "";
        }
        // Truncates to the largest whole unit, e.g. 5400 s gives "剩1小时".
        if (left >= 86400) {
            return "剩" + left / 86400 + "天";
        }
        if (left >= 3600) {
            return "剩" + left / 3600 + "小时";
        }
        // Under a minute still shows "剩1分钟" rather than 0.
        return "剩" + Math.max(1, left / 60) + "分钟";
    }
}
