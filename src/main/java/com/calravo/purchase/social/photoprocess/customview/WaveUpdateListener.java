/*
 * Passes each animated integer value to the label's applyWaveFrame. It holds no state of its own,
 * so one instance can serve any animator that drives this label.
 */
package com.calravo.purchase.social.photoprocess.customview;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * Applies each wave frame (1..100) to the anchor icon.
 */
class WaveUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final LabelView label;

    WaveUpdateListener(LabelView label) {
        this.label = label;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        label.applyWaveFrame((Integer) animation.getAnimatedValue());
    }
}
