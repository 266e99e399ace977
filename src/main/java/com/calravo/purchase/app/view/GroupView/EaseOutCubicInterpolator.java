/*
 * Ease-out cubic curve (t - 1)^3 + 1, mapping 0 to 0, 0.5 to 0.875 and 1 to 1; the result depends
 * only on t.
 */
package com.calravo.purchase.app.view.GroupView;

import android.view.animation.Interpolator;

class EaseOutCubicInterpolator implements Interpolator {

    final OutlineContainer container;

    EaseOutCubicInterpolator(OutlineContainer container){
        this.container = container;
    }

    @Override
    public float getInterpolation(float t) {
        return ((t -= 1f) * t * t + 1f);
    }
}
