/*
 * Keeps a reminder count per order number in the app's preferences, under a key made from a fixed
 * prefix and the order number. An order with nothing stored reads as 0.
 */
package com.calravo.purchase.app.storage.preferences;

import com.calravo.core.utils.prefs.PrefsUtils;
import com.calravo.purchase.CalravoApplication;

/**
 * How often the shopper has reminded the seller to ship an order, kept per order number.
 */
public class ReminderPrefs {

    /**
     * For order "A1" the key is "remind_count_A1"; a null orderSn gives the key
     * "remind_count_null".
     */
    private static final String KEY_PREFIX = "remind_count_";

    public static int getRemindCount(String orderSn) {
        return PrefsUtils.getInt(CalravoApplication.getAppContext(), KEY_PREFIX + orderSn, 0);
    }

    public static void setRemindCount(String orderSn, int count) {
        PrefsUtils.putInt(CalravoApplication.getAppContext(), KEY_PREFIX + orderSn, count);
    }
}
