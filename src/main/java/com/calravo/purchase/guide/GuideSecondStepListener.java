/*
 * Calls showSecondGuide when the turning animation from showFirstGuide ends, which detaches the
 * first-stage views and enables clicks on secGuide.
 */
package com.calravo.purchase.guide;

import com.calravo.purchase.app.util.SimpleAnimatorListener;
import com.nineoldandroids.animation.Animator;

class GuideSecondStepListener extends SimpleAnimatorListener {
	final GuideActivity activity;

	GuideSecondStepListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		activity.showSecondGuide();
	}
}
