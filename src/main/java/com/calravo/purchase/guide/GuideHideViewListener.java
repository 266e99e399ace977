/*
 * Removes secGuide from its parent once the fade started in dismissGuide ends, so the click target
 * is gone after the gender choice appears.
 */
package com.calravo.purchase.guide;

import com.calravo.purchase.app.util.SimpleAnimatorListener;
import com.nineoldandroids.animation.Animator;

/**
 * 隐藏导航提示
 *
 */
class GuideHideViewListener extends SimpleAnimatorListener {
	final GuideActivity activity;

	GuideHideViewListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		activity.removeFromParent(activity.secGuide);
	}

}
