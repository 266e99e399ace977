/*
 * Updates the fragment's go-to-top button on every scroll, once the outer scroller shows more
 * header height than the button's parent sits from its top. It reads the fragment's
 * package-private list and empty view directly and does nothing while any of them, the outer
 * scroller or the button is missing.
 */
package com.calravo.purchase.frontpage.category;

import android.view.View;
import android.widget.AbsListView;

class GoTopScrollListener implements AbsListView.OnScrollListener {

    final FrontListFragment fragment;

    GoTopScrollListener(FrontListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        checkTopButtonVisibility();
    }

    private void checkTopButtonVisibility() {
        if (fragment.innerListView != null && fragment.innerListView.getOuterScroller() != null && fragment.emptyView != null && fragment.emptyView.getGoPageTopBtn() != null) {
            int topSpace = ((View)fragment.emptyView.getGoPageTopBtn().getParent()).getTop();
            int headVisible = fragment.innerListView.getOuterScroller().getHeaderVisibleHeight();
            // For example, with 300 px of header visible and the parent's top at 250, the button
            // is updated; at 200 it is left alone.
            if (headVisible > topSpace) {
                fragment.emptyView.updateGoTopButton();
            }
        }
    }

}
