package com.calravo.purchase.brand;

import com.calravo.purchase.app.view.mhvp.MagicHeaderViewPager;
import com.nineoldandroids.a.ac;
import com.nineoldandroids.a.g;
import com.nineoldandroids.b.a_2;

/**
 * Slide step for the up direction. tabsArea is read on every call, so it must already be set.
 */
class PagerSlideUpListener implements ac.b {
    final HeaderScrollHelp owner;
    final MagicHeaderViewPager pager;
    private g evaluator;

    PagerSlideUpListener(final HeaderScrollHelp searchScrollHelp,
            final MagicHeaderViewPager pager) {
        owner = searchScrollHelp;
        this.pager = pager;
        evaluator = new g();
    }

    @Override
    public void a(ac animation) {
        // The Integer value is divided by 100, so 50 gives a fraction of 0.5.
        float fraction = ((Integer) animation.l()).intValue() / 100f;
        a_2.j(pager,
                evaluator.a(fraction, 0, -owner.tabsArea.getHeight()).intValue());
    }
}
