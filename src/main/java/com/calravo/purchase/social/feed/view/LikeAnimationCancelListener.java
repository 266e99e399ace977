package com.calravo.purchase.social.feed.view;

import com.calravo.purchase.app.util.SimpleAnimatorListener;
import com.nineoldandroids.animation.Animator;

class LikeAnimationCancelListener extends SimpleAnimatorListener {
    final LikeButtonItemView view;
    LikeAnimationCancelListener(LikeButtonItemView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The scale-down ends the like animation (normally or cancelled): the button takes taps again.
        view.animating = false;
    }
}
