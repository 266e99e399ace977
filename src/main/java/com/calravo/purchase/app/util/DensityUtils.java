/*
 * Every variant reads the density from the application context at call time, except the overloads
 * that take a Context. Most of the named variants are aliases of dp2px and differ from it only
 * where a different rounding is noted.
 */
package com.calravo.purchase.app.util;

import android.content.Context;
import android.util.DisplayMetrics;

import com.calravo.purchase.CalravoApplication;

/**
 * Converts dp and sp to pixels (and back) with the app's display metrics.
 */
public class DensityUtils {

    private static DisplayMetrics metrics() {
        return CalravoApplication.getAppContext().getResources().getDisplayMetrics();
    }

    /** dp to px, rounded to the nearest pixel. */
    public static int dp2px(float dp) {
        // Adding 0.5 and then truncating rounds positive values to the nearest pixel: 10dp at
        // density 2.75 is 27.5 + 0.5, which gives 28. For negative values this truncates toward
        // zero: -0.4dp at density 3 is -1.2, which gives 0 here but -1 in dpToPxRound.
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int dpToPx(Context context, float dp) {
        // Same rounding as dp2px, but it uses the metrics of the given context.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dipToPx(float dp) {
        return dp2px(dp);
    }

    public static int dip2px(float dp) {
        return dp2px(dp);
    }

    public static int dp(float dp) {
        return dp2px(dp);
    }

    /** dp to px, rounded half away from zero (keeps the sign of negative offsets). */
    public static int dpToPxRound(float dp) {
        return Math.round(dp * metrics().density);
    }

    /** dp to px, truncated: the offset a layout adds without rounding up. */
    public static int dpToPxOffset(float dp) {
        return (int) (dp * metrics().density);
    }

    /** sp to px, rounded to the nearest pixel. */
    public static int sp2px(float sp) {
        // scaledDensity includes the user's font scale, so the same sp gives more pixels when
        // larger text is chosen.
        return (int) (sp * metrics().scaledDensity + 0.5f);
    }

    public static int spToPx(float sp) {
        return sp2px(sp);
    }

    /** px to dp, rounded to the nearest dp. */
    public static int px2dp(float px) {
        return (int) (px / metrics().density + 0.5f);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
