/*
 * Parses the count with AppUtils.toInt and shows it as a whole number below ten thousand, and in
 * units of ten thousand from there on.
 */
package com.calravo.purchase.app.util;

import android.text.TextUtils;

/**
 * How many people follow a coming sale, e.g. "356人关注" or, from ten thousand on, "1.2万人关注".
 */
public class InterestFormatter {

    public static String format(String interest) {
        if (TextUtils.isEmpty(interest)) {
            return "";
        }
        int count = AppUtils.toInt(interest);
        if (count >= 10000) {
            // For example, 12345 gives 1.2345, and AppUtils.formatDecimal turns that into the
            // number that is shown.
            return AppUtils.formatDecimal(String.valueOf(count / 10000.0)) + "万人关注";
        }
        return count + "人关注";
    }
}
