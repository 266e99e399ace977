/*
 * Loops the wave. Each natural end posts a new WaveStartRunnable to the label's message queue, so
 * the restart runs after the ending animator has finished its callbacks. A cancel, or the label's
 * animating flag being set, instead resets the anchor to frame 0.
 */
package com.calravo.purchase.social.photoprocess.customview;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * Repeats the wave until the label's animation is cancelled.
 */
class WaveAnimatorListener extends AnimatorListenerAdapter {

    final LabelView label;
    /**
     * Reset on start and set on cancel; because an animator calls end after cancel, end reads this
     * flag to tell a cancel from a normal finish.
     */
    private boolean cancelled;

    WaveAnimatorListener(LabelView label) {
        this.label = label;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        cancelled = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!cancelled && !label.animating) {
            // the next wave starts after this one has fully ended
            label.post(new WaveStartRunnable(label));
        } else {
            label.applyWaveFrame(0);
        }
    }
}
