/*
 * Computes the emoji popup's height from the screen height and the bar's position.
 */
package com.calravo.purchase.social.emoji;

import android.app.Activity;

import com.calravo.purchase.app.util.DensityUtils;

/**
 * Sizes the publish screen's emoji popup.
 */
public class EmojiLayoutUtil {

    /**
     * The popup fills the screen below the emoji bar that starts at yLoc (the bar itself is 40dp
     * high), but never less than 200dp.
     */
    public static int getPopupHeight(Activity activity, int yLoc) {
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        // For example, with a 1920px screen, yLoc 1200, dp2px(40)=80 and dp2px(200)=400, the
        // result is 1920-1200-80 = 640, which is above the 400 floor.
        int height = screenHeight - yLoc - DensityUtils.dp2px(40);
        return Math.max(height, DensityUtils.dp2px(200));
    }
}
