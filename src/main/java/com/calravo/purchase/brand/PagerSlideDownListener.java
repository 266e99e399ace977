/*
 * Slides the pager back down from minus the tab area's height to 0 as the animated value runs from
 * 1 to 100, restoring the tabs. Example: with 120px tabs, value 50 gives fraction 0.5 and
 * translationY -120 + 0.5 × 120 = -60.
 */
package com.calravo.purchase.brand;

import com.calravo.purchase.app.view.mhvp.MagicHeaderViewPager;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.IntEvaluator;
import com.nineoldandroids.view.ViewHelper;

class PagerSlideDownListener implements ValueAnimator.AnimatorUpdateListener {
    final HeaderScrollHelp owner;
    final MagicHeaderViewPager pager;
    private IntEvaluator evaluator;

    PagerSlideDownListener(HeaderScrollHelp searchScrollHelp, MagicHeaderViewPager pager) {
        owner = searchScrollHelp;
        this.pager = pager;
        evaluator = new IntEvaluator();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = ((Integer) animation.getAnimatedValue()).intValue() / 100f;
        ViewHelper.setTranslationY(pager, evaluator.evaluate(fraction, -owner.tabsArea.getHeight(), 0).intValue());
    }
}
