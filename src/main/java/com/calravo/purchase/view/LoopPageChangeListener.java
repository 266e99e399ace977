/*
 * Keeps state across callbacks. previousPosition drops repeat selection events, and previousOffset
 * lets onPageScrolled detect a pager that has settled, shown by two zero offsets in a row.
 */
package com.calravo.purchase.view;

import android.support.v4.view.ViewPager;

/**
 * The listener LoopViewPager registers with ViewPager. It turns virtual positions into real ones
 * for the caller's listener, and when the pager rests on one of the two boundary copies it jumps,
 * without animation, to the real page they copy.
 */
class LoopPageChangeListener implements ViewPager.OnPageChangeListener {

    private final LoopViewPager pager;
    /**
     * Both start at -1, a value no real callback gives, so the first callback never matches.
     */
    private float previousOffset = -1;
    private float previousPosition = -1;

    LoopPageChangeListener(LoopViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onPageSelected(int position) {
        // Selections are not reported until an adapter is set.
        if (pager.pagerAdapter == null) {
            return;
        }
        int realPosition = pager.pagerAdapter.getRealPosition(position);
        // The silent jump from a copy to its real page selects the same real position a second
        // time; this check drops that repeat.
        if (previousPosition != realPosition) {
            previousPosition = realPosition;
            if (pager.pageChangeListener != null) {
                pager.pageChangeListener.onPageSelected(realPosition);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int realPosition = position;
        LoopPagerAdapter adapter = pager.pagerAdapter;
        if (adapter != null) {
            realPosition = adapter.getRealPosition(position);
            // Two zero offsets in a row mean the pager has settled. If it rests on virtual 0 or
            // the last virtual page, both copies, it jumps to the real page; with 3 real pages,
            // virtual 4 gives real 0.
            if (positionOffset == 0 && previousOffset == 0
                    && (position == 0 || position == adapter.getCount() - 1)) {
                pager.setCurrentItem(realPosition, false);
            }
        }
        previousOffset = positionOffset;
        if (pager.pageChangeListener != null) {
            // While the pager scrolls from the last real page toward the copy of the first, the
            // caller never sees an offset past the last index. Past half way it is told page 0,
            // otherwise the last page, both with zero offset; with 3 real pages and offset 0.7
            // from real 2 it gets (0, 0, 0).
            if (adapter == null || realPosition != adapter.getRealCount() - 1) {
                pager.pageChangeListener.onPageScrolled(realPosition, positionOffset, positionOffsetPixels);
            } else if (positionOffset > .5f) {
                pager.pageChangeListener.onPageScrolled(0, 0, 0);
            } else {
                pager.pageChangeListener.onPageScrolled(realPosition, 0, 0);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        LoopPagerAdapter adapter = pager.pagerAdapter;
        if (adapter != null) {
            int position = LoopViewPager.getRawCurrentItem(pager);
            int realPosition = adapter.getRealPosition(position);
            // The same jump as in onPageScrolled, made when the scroll goes idle on a copy.
            // getRawCurrentItem gives the virtual item, not the real one.
            if (state == ViewPager.SCROLL_STATE_IDLE && (position == 0 || position == adapter.getCount() - 1)) {
                pager.setCurrentItem(realPosition, false);
            }
        }
        if (pager.pageChangeListener != null) {
            pager.pageChangeListener.onPageScrollStateChanged(state);
        }
    }
}
