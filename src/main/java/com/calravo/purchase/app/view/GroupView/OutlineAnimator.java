/*
 * Animation step for an OutlineContainer. Before 500 ms have passed since startTime, it sets
 * progress to the interpolator applied to one minus the elapsed fraction, then reposts
 * container.animator after 16 ms, since 1000 / 60 is integer division. At 500 ms or later it sets
 * progress to 0 and stops.
 */
package com.calravo.purchase.app.view.GroupView;

import android.view.animation.AnimationUtils;

class OutlineAnimator implements Runnable {
    final OutlineContainer container;
    OutlineAnimator(OutlineContainer container){
        this.container = container;
    }
    @Override
    public void run() {
        long currentMillis = AnimationUtils.currentAnimationTimeMillis();
        long deltaMillis = currentMillis - container.startTime;
        if (deltaMillis >= 500L) {
            container.progress = 0f;
            container.invalidate();
            container.stop();
        } else {
            // For example, at 250 ms elapsed the interpolator receives 1 - 0.5 = 0.5.
            container.progress = container.interpolator.getInterpolation(1f - deltaMillis / 500.0F);
            container.invalidate();
            container.postDelayed(container.animator, 1000 / 60);
        }
    }
}
