/*
 * Chains the like animation: when the first phase ends, the button's scale-down phase starts.
 */
package com.calravo.purchase.social.feed.view;

import com.calravo.purchase.app.util.SimpleAnimatorListener;
import com.nineoldandroids.animation.Animator;

class LikeAnimationEndListener extends SimpleAnimatorListener {
    final LikeButtonItemView view;
    LikeAnimationEndListener(LikeButtonItemView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // onAnimationEnd also fires after a cancel, so the scale-down runs in that case too.
        view.playScaleDownAnimation();
    }
}
