/*
 * Starts the two-image turning animation in showFirstGuide once the knife has slid away after a
 * long enough swipe.
 */
package com.calravo.purchase.guide;

import com.calravo.purchase.app.util.SimpleAnimatorListener;
import com.nineoldandroids.animation.Animator;

class GuideRevealListener extends SimpleAnimatorListener {
	final GuideActivity activity;

	GuideRevealListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		activity.showFirstGuide();
	}
}
