/*
 * Quintic ease-out curve that starts fast and slows toward the end.
 */
package com.calravo.core.widget;

import android.view.animation.Interpolator;

final class QuinticEaseOutInterpolator implements Interpolator {
    /**
     * 五次方缓出：(t - 1)^5 + 1
     */
    @Override
    public float getInterpolation(float t) {
        // Shifting t by one gives t = 0.5 → (-0.5)^5 + 1 = 0.96875, while 0 maps to 0 and 1 to 1.
        t -=1;
        return (float) ((t * (t * t * t * t) + 1));
    }
}
