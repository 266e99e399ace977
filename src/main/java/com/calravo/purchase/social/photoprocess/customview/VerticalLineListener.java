/*
 * Chains the label's line animations: when the animator it listens to ends, it calls
 * startLineAnimation. onAnimationEnd also fires after a cancel, so the next step runs then too.
 */
package com.calravo.purchase.social.photoprocess.customview;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * When the vertical line has grown, the two horizontal lines follow.
 */
class VerticalLineListener extends AnimatorListenerAdapter {

    final LabelView label;

    VerticalLineListener(LabelView label) {
        this.label = label;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        label.startLineAnimation();
    }
}
