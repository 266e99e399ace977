/*
 * After animateBack returns the knife, shows the gesture hint, restarts swipeAnimator and
 * re-attaches the activity as touch listener so another swipe can be tried.
 */
package com.calravo.purchase.guide;

import android.view.View;

import com.calravo.purchase.app.util.SimpleAnimatorListener;
import com.nineoldandroids.animation.Animator;

/**
 * 滑动恢复动画
 */
class GuideSwipeCancelListener extends SimpleAnimatorListener {
	final GuideActivity activity;

	GuideSwipeCancelListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// 重新监听
		activity.gestureHint.setVisibility(View.VISIBLE);
		activity.swipeAnimator.start();
		activity.guideContent.setOnTouchListener(activity);
	}

}
