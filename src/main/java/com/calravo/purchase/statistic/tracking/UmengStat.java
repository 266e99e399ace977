/*
 * Static wrapper over Umeng MobclickAgent. trackEvent adds the "az_" prefix and sends through
 * trackIfEnabled, so every custom event honors the enabled flag, while the SDK setup in onTimeout
 * and onProcessKill ignores it. Gender variants read the stored sex from AppPreferences: "_male"
 * for boys and "_female" otherwise. The buildEventKeys methods and onSuccess only return lists of
 * names and send nothing.
 */
package com.calravo.purchase.statistic.tracking;

import android.content.Context;
import android.text.TextUtils;

import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.app.model.Sex;
import com.calravo.purchase.app.storage.preferences.AppPreferences;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class UmengStat {

    /**
     * Set from server config in CalravoStat.applyConfig. It only gates the calls that check it:
     * page, resume, pause and trackIfEnabled.
     */
    private static boolean enabled = true;

    public static void onTimeout() {
        // Called once from StatInitializer.init; it turns off the SDK's automatic activity
        // duration tracking and debug mode.
        setDurationTrack(false);
        MobclickAgent.setDebugMode(false);

    }

    public static void onProcessKill(Context context) {
        MobclickAgent.onKillProcess(context);
    }

    public static void setEnabled(boolean isOpen) {
        enabled = isOpen;
    }

    public static void onEvent(String calravoStatStr) {
        // Uses the application context, so it can be called without an activity.
        Context context = CalravoApplication.getAppContext();
        trackEvent(context, calravoStatStr);
    }

    public static void onEvent(Context context, String calravoStatStr) {
        trackEvent(context, calravoStatStr);
    }

    /**
     * 埋点，统一的action前缀
     */
    public static void trackEvent(Context context, String action) {
        // Example: the action "home_40" is sent as "az_home_40". The log line is written even when
        // sending is disabled.
        trackIfEnabled(context.getApplicationContext(), "az_" + action);
        Logger.verbose("UmentEvent-->" + "az_" + action);
    }

    public static void trackUrlEvent(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The first matching substring wins, so a URL containing both "favorite" and "buy" counts
        // only as a collect event.
        if (url.contains("favorite")) {
            trackEvent(context, "bottombar_collect_wap");
        } else if (url.contains("buy")) {
            trackEvent(context, "bottombar_buy_wap");
        } else if (url.contains("viewcart")) {
            trackEvent(context, "topbar_cart_wap");
        } else if (url.contains("addtocart")) {
            trackEvent(context, "bottombar_cart_wap");
        } else if (url.contains("click")) {
            trackEvent(context, "total_buy_tbsearch");
        }
    }

    /**
     * 同时发送统计事件和此事件的性别区分事件。
     */
    public static void trackBuyEvent(Context context, String action) {
        // Sends four events and then calls markStat; for example, action "detail" for a boy sends
        // az_detail_male, az_detail, az_total_buy_male and az_total_buy.
        trackEvent(context, action + genderSuffix(context));
        trackEvent(context, action);
        trackEvent(context, "total_buy" + genderSuffix(context));
        trackEvent(context, "total_buy");
        markStat();
    }

    /**
     * 返回[action_gender,action]
     */
    public static ArrayList<String> buildEventKeys(String action) {
        ArrayList<String> keys = new ArrayList<String>();
        keys.add(action + genderSuffix(CalravoApplication.getAppContext()));
        keys.add(action);
        return keys;
    }

    /**
     * total is passed as the action of buildKeysWithTotal, so the list has six names: action_g,
     * action, total_g, total, total_buy_g and total_buy.
     */
    public static ArrayList<String> buildEventKeysWithTotal(String total, String action) {
        ArrayList<String> keys = new ArrayList<String>();
        // genderKey
        keys.add(action + genderSuffix(CalravoApplication.getAppContext()));
        // action
        keys.add(action);
        keys.addAll(buildKeysWithTotal(total));
        return keys;
    }

    /**
     * 返回[action_gender, action, total_buy_gender, total_buy]
     */
    public static ArrayList<String> buildKeysWithTotal(String action) {
        ArrayList<String> keys = new ArrayList<String>();
        keys.add(action + genderSuffix(CalravoApplication.getAppContext()));
        keys.add(action);
        keys.add("total_buy" + genderSuffix(CalravoApplication.getAppContext()));
        keys.add("total_buy");
        return keys;
    }

    public static ArrayList<String> onSuccess() {
        // Only builds the two total_buy names; nothing is sent.
        ArrayList<String> keys = new ArrayList<String>();
        keys.add("total_buy" + genderSuffix(CalravoApplication.getAppContext()));
        keys.add("total_buy");
        return keys;
    }

    public static String genderSuffix(Context context) {
        // Any value other than a boy, including an unset one, gives "_female".
        if (Sex.SEX_BOY == AppPreferences.getInstance().getSex(context)) {
            return "_male";
        } else {
            return "_female";
        }
    }

    public static void trackWithGender(Context context, String action) {
        // Sends the gender variant first, then the plain action; trackGenderEvent does exactly the
        // same.
        trackEvent(context, action + genderSuffix(context));
        trackEvent(context, action);
    }

    public static void trackGenderEvent(Context context, String action) {
        trackEvent(context, action + genderSuffix(context));
        trackEvent(context, action);
    }

    public static void markStat() {
        // Despite its name, this sets AppManager's push flag to enabled.
        AppManager.getInstance().setPushEnabled(true);
    }

    public static void startPage(String pageName) {
        if (enabled) {
            MobclickAgent.onPageStart(pageName);
        }
    }

    public static void endPage(String pageName) {
        if (enabled) {
            MobclickAgent.onPageEnd(pageName);
        }
    }

    public static void onResume(Context context) {
        if (enabled) {
            MobclickAgent.onResume(context);
        }
    }

    public static void onPause(Context context) {
        if (enabled) {
            MobclickAgent.onPause(context);
        }
    }

    /**
     * 设置是否统计activity onResume()和onPause()时间.
     */
    private static void setDurationTrack(boolean enable) {
        MobclickAgent.openActivityDurationTrack(enable);
    }

    private static void trackIfEnabled(Context context, String eventId) {
        if (!enabled) {
            return;
        }
        trackUmeng(context, eventId);
    }

    private static void trackUmeng(Context context, String eventId) {
        // Sends the id as given; the "az_" prefix is added only in trackEvent.
        MobclickAgent.onEvent(context, eventId);
    }
}
