package com.calravo.purchase.app.view.mhvp;

/**
 * The pager side of a MagicHeaderViewPager as its pages see it: the inner lists report their
 * scroll here and size their header placeholders from it.
 */
public interface ColumnConfig {

    /**
     * Height that the header takes above the page content (the placeholder height).
     */
    int getHeaderHeight();

    /**
     * Height of the header part still visible (header height minus how far it has scrolled up).
     */
    int getHeaderVisibleHeight();

    /**
     * How far the header can scroll up: its height less the part that stays (the tabs).
     */
    int getHeaderScrollRange();

    /**
     * The most content height a page can show below the sticky tabs.
     */
    int getContentAreaMaxVisibleHeight();

    /**
     * A page's inner list scrolled to scrollY (pixels from its top, placeholder included).
     */
    void onInnerScroll(int pageIndex, int scrollY);

    /**
     * The inner list of page pageIndex is ready (or replaced).
     */
    void registerScrollable(int pageIndex, ScrollableView scrollable);
}
