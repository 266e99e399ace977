/*
 * Static helpers that a refreshable view calls from its overScrollBy. They pick the scroll axis,
 * work out where a fling would land, and move the header or footer while setting the OVERSCROLLING
 * or RESET state on the PullToRefreshBase.
 */
package com.calravo.core.pulltorefresh.library;

import android.view.View;

/**
 * Turns a refreshable view's over-scroll (overScrollBy) into a pull of the header or footer.
 */
public final class OverscrollHelper {

    static final float DEFAULT_OVERSCROLL_SCALE = 1f;

    public static void overScrollBy(final PullToRefreshBase<?> view, final int deltaX, final int scrollX,
                                    final int deltaY, final int scrollY, final boolean isTouchEvent) {
        // With a scroll range of 0, any landing point past 0 counts as beyond the end.
        overScrollBy(view, deltaX, scrollX, deltaY, scrollY, 0, isTouchEvent);
    }

    public static void overScrollBy(final PullToRefreshBase<?> view, final int deltaX, final int scrollX,
                                    final int deltaY, final int scrollY, final int scrollRange, final boolean isTouchEvent) {
        // Defaults: no fuzzy margin and a scale of 1, so the layout moves pixel for pixel.
        overScrollBy(view, deltaX, scrollX, deltaY, scrollY, scrollRange, 0, DEFAULT_OVERSCROLL_SCALE, isTouchEvent);
    }

    public static void overScrollBy(final PullToRefreshBase<?> view, final int deltaX, final int scrollX,
                                    final int deltaY, final int scrollY, final int scrollRange, final int fuzzyThreshold,
                                    final float scaleFactor, final boolean isTouchEvent) {
        final int deltaValue, currentScrollValue, scrollValue;
        // Every direction other than HORIZONTAL uses the vertical values.
        switch (view.getPullToRefreshScrollDirection()) {
            case HORIZONTAL:
                deltaValue = deltaX;
                scrollValue = scrollX;
                currentScrollValue = view.getScrollX();
                break;
            case VERTICAL:
            default:
                deltaValue = deltaY;
                scrollValue = scrollY;
                currentScrollValue = view.getScrollY();
                break;
        }

        // Only when over-scroll is on and the user isn't already pulling.
        if (view.isPullToRefreshOverScrollEnabled() && !view.isRefreshing()) {
            final PullToRefreshBase.Mode mode = view.getMode();
            // Only flings move the loading layouts; touch-driven over-scroll and zero deltas take
            // the other branch or do nothing.
            if (mode.permitsPullToRefresh() && !isTouchEvent && deltaValue != 0) {
                final int newScrollValue = (deltaValue + scrollValue);
                // Example: scrollY 0, deltaY -30 and threshold 0 give -30, so with the header
                // shown the state becomes OVERSCROLLING and the header scroll is set to -30.
                if (newScrollValue < (0 - fuzzyThreshold)) {
                    if (mode.showHeaderLoadingLayout()) {
                        // Flinging past the start: show part of the header.
                        if (currentScrollValue == 0) {
                            // Set only on the first step, while the view itself has not moved yet.
                            view.setState(PullToRefreshBase.State.OVERSCROLLING);
                        }
                        view.setHeaderScroll((int) (scaleFactor * (currentScrollValue + newScrollValue)));
                    }
                } else if (newScrollValue > (scrollRange + fuzzyThreshold)) {
                    if (mode.showFooterLoadingLayout()) {
                        if (currentScrollValue == 0) {
                            view.setState(PullToRefreshBase.State.OVERSCROLLING);
                        }
                        // Example: range 500, scrollY 500 and deltaY 40 give 540; the excess of
                        // 40, scaled, moves the footer through setHeaderScroll.
                        view.setHeaderScroll((int) (scaleFactor * (currentScrollValue + newScrollValue - scrollRange)));
                    }
                } else if (Math.abs(newScrollValue) <= fuzzyThreshold
                        || Math.abs(newScrollValue - scrollRange) <= fuzzyThreshold) {
                    // Back within range: let the view settle back.
                    view.setState(PullToRefreshBase.State.RESET);
                }
            } else if (isTouchEvent && PullToRefreshBase.State.OVERSCROLLING == view.getState()) {
                // The user touched during an over-scroll fling: settle back.
                view.setState(PullToRefreshBase.State.RESET);
            }
        }
    }

    /**
     * True unless over-scroll has been switched off on the view itself.
     */
    static boolean isAndroidOverScrollEnabled(View view) {
        return view.getOverScrollMode() != View.OVER_SCROLL_NEVER;
    }
}
