package com.calravo.purchase.app.view.mhvp;

/**
 * A page's scrolling content inside a MagicHeaderViewPager.
 */
public interface ScrollableView {

    /**
     * How far the content has scrolled from its top, in pixels; large when scrolled past the
     * header.
     */
    int getInnerScrollY();

    /**
     * Scrolls so that the header shows as it does on another page (scrollY as returned by
     * getInnerScrollY), when this page was behind.
     */
    void syncScroll(int scrollY);

    /**
     * The header height changed: the placeholder takes the new height.
     */
    void adjustEmptyHeaderHeight();

    /**
     * While a pull to refresh runs the list moves under the pull header; its scroll is then not
     * passed on to the pager header.
     */
    void setRefreshing(boolean refreshing);
}
