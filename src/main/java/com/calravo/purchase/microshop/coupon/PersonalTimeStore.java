/*
 * Keeps two string lists in preferences, each stored as URL-encoded JSON with "[]" as the default:
 * the current personal time items and the ones last marked as read. hasUnreadPersonalTime compares
 * the two, and markPersonalTimesRead copies the current list over the read one. The single-string
 * save methods store their argument unchanged, so it must already be URL-encoded JSON for the
 * getters to decode it.
 */
package com.calravo.purchase.microshop.coupon;

import android.content.Context;

import com.calravo.core.utils.prefs.PrefsUtils;
import com.calravo.purchase.app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class PersonalTimeStore {
    public static final String REMAIN_PERSONAL_TIME = "remain_personal_time";
    public static final String REMAIN_LAST_PERSONAL_TIME = "remain_last_personal_time";

    /**
     * 获取保存的remain personal time列表
     */
    public static List<String> getRemainPersonalTimes(Context context) {
        String remainTime = PrefsUtils.getString(context, REMAIN_PERSONAL_TIME, "[]");
        // Decodes, then parses as a JSON list, the inverse of saveRemainPersonalTimes.
        return AppUtils.fromJson(AppUtils.urlDecode(remainTime), List.class);
    }

    /**
     * 保存remain personal time，空字符串保存为"[]"
     */
    public static void saveRemainPersonalTime(Context context, String personalTime) {
        // Empty input is stored as "[]" so reads still parse as an empty list.
        String content =  "".equals(personalTime) ? "[]" : personalTime;
        PrefsUtils.putString(context, REMAIN_PERSONAL_TIME, content);
    }

    /**
     * 保存remain personal time列表
     */
    public static void saveRemainPersonalTimes(Context context, List<String> remainPersonalTimes) {
        if (remainPersonalTimes == null || remainPersonalTimes.size() == 0) {
            saveRemainPersonalTime(context, "[]");
        }
        // Serializes to JSON and then URL-encodes, matching the decode-then-parse in
        // getRemainPersonalTimes.
        saveRemainPersonalTime(context, AppUtils.urlEncode(AppUtils.toJson(remainPersonalTimes)));
    }


    /**
     * 获取上次记录的personal time列表
     */
    public static List<String> getLastPersonalTimes(Context context) {
        String remainTime = PrefsUtils.getString(context, REMAIN_LAST_PERSONAL_TIME, "[]");
        return AppUtils.fromJson(AppUtils.urlDecode(remainTime), List.class);
    }

    /**
     * 保存上次记录的personal time，null或空字符串保存为"[]"
     */
    public static void saveLastPersonalTime(Context context, String personalTime) {
        // Unlike the remain variant, null is also stored as "[]".
        String content = personalTime == null || "".equals(personalTime) ? "[]" : personalTime;
        PrefsUtils.putString(context, REMAIN_LAST_PERSONAL_TIME, content);
    }

    /**
     * 保存上次记录的personal time列表
     */
    public static void saveLastPersonalTimes(Context context, List<String> remainPersonalTimes) {
        if (remainPersonalTimes == null || remainPersonalTimes.size() == 0) {
            saveLastPersonalTime(context, "[]");
        }
        saveLastPersonalTime(context, AppUtils.urlEncode(AppUtils.toJson(remainPersonalTimes)));
    }


    public static boolean hasUnreadPersonalTime(Context context) {
        List<String> remainItems = getRemainPersonalTimes(context);
        List<String> lastItems = getLastPersonalTimes(context);

        // A null read from either list is treated as empty.
        if (remainItems == null) {
            remainItems = new ArrayList<String>();
        }
        if (lastItems == null) {
            lastItems = new ArrayList<String>();
        }
        // Returns true as soon as one current item is missing from the read list; e.g. current [a,
        // b] with read [a] gives true, and an empty current list gives false.
        for (String remainItem : remainItems) {
            if (!lastItems.contains(remainItem)) {
                return true;
            }
        }
        return false;
    }

    public static void markPersonalTimesRead(Context context){
        // After this, hasUnreadPersonalTime returns false until the current list gains an item not
        // in the copied one.
        saveLastPersonalTimes(context, getRemainPersonalTimes(context));
    }
}
