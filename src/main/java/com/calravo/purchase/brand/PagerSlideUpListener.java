/*
 * Slides the pager up from 0 to minus the tab area's height as the animated value runs from 1 to
 * 100, hiding the tabs. The first frame already moves 1%; with 120px tabs, value 25 gives fraction
 * 0.25 and translationY -30.
 */
package com.calravo.purchase.brand;

import com.calravo.purchase.app.view.mhvp.MagicHeaderViewPager;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.IntEvaluator;
import com.nineoldandroids.view.ViewHelper;

class PagerSlideUpListener implements ValueAnimator.AnimatorUpdateListener {
    final HeaderScrollHelp owner;
    final MagicHeaderViewPager pager;
    private IntEvaluator evaluator;

    PagerSlideUpListener(final HeaderScrollHelp searchScrollHelp,
            final MagicHeaderViewPager pager) {
        owner = searchScrollHelp;
        this.pager = pager;
        evaluator = new IntEvaluator();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = ((Integer) animation.getAnimatedValue()).intValue() / 100f;
        ViewHelper.setTranslationY(pager,
                evaluator.evaluate(fraction, 0, -owner.tabsArea.getHeight()).intValue());
    }
}
