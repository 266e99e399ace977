/*
 * Delayed task that calls onPageScrolled(0, 1f, 0) on its JazzyViewPager once when run.
 */
package com.calravo.purchase.app.view.GroupView;

final class PagerScrollRunnable implements Runnable {

    PagerScrollRunnable(JazzyViewPager pager) {
        this.pager = pager;
    }

    private final JazzyViewPager pager;

    @Override
    public void run() {
        pager.onPageScrolled(0, 1f, 0);
    }
}
