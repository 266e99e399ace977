package com.calravo.purchase.social.feed.view;

import com.calravo.purchase.app.util.SimpleAnimatorListener;
import com.nineoldandroids.animation.Animator;

class LikeAnimationCancelListener extends SimpleAnimatorListener {
    final LikeButtonItemView view;
    LikeAnimationCancelListener(LikeButtonItemView view) {
        this.view = view;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        // On cancel, only the animating flag is cleared. The scale-down that follows a normal end
        // is not started.
        view.animating = false;
    }
}
