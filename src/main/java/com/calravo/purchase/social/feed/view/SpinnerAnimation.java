/*
 * Drives ProgressSpinnerDrawable's arcs: each frame sets currentSweep to the interpolated fraction
 * of the full sweep, so 0.5 of 110 gives 55 degrees, then redraws.
 */
package com.calravo.purchase.social.feed.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Spinner animation
 */
class SpinnerAnimation extends Animation {

    final ProgressSpinnerDrawable drawable;

    SpinnerAnimation(ProgressSpinnerDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);

        drawable.currentSweep = drawable.state.sweepAngle * interpolatedTime;
        drawable.invalidateSelf();
    }
}
