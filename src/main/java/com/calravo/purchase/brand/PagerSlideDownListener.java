package com.calravo.purchase.brand;

import com.calravo.purchase.app.view.mhvp.MagicHeaderViewPager;
import com.nineoldandroids.a.ac;
import com.nineoldandroids.a.g;
import com.nineoldandroids.b.a_2;

/**
 * Same scaling as the up slide, with the ends swapped: from minus the tabs height to 0.
 */
class PagerSlideDownListener implements ac.b {
    final HeaderScrollHelp owner;
    final MagicHeaderViewPager pager;
    private g evaluator;

    PagerSlideDownListener(HeaderScrollHelp searchScrollHelp, MagicHeaderViewPager pager) {
        owner = searchScrollHelp;
        this.pager = pager;
        evaluator = new g();
    }

    @Override
    public void a(ac animation) {
        float fraction = ((Integer) animation.l()).intValue() / 100f;
        a_2.j(pager, evaluator.a(fraction, -owner.tabsArea.getHeight(), 0).intValue());
    }
}
