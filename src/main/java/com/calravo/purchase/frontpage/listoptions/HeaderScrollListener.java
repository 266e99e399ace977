/*
 * Scroll listener that shows the floating group view added by attachBanner once the list scrolls
 * past its header rows, and hides it otherwise.
 */
package com.calravo.purchase.frontpage.listoptions;

import android.view.View;
import android.widget.AbsListView;

import com.calravo.core.utils.log.Logger;

class HeaderScrollListener implements AbsListView.OnScrollListener {
    final BaseListViewOptions options;
    final View headerView;

    HeaderScrollListener(BaseListViewOptions options, View headerView) {
        this.options = options;
        this.headerView = headerView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        Logger.info("firstVisibleItem-->" + firstVisibleItem + ",headerViewCount-->" + options.listView.getHeaderViewCount());
        // Example: with 2 header views, firstVisibleItem 2 (the first data row) shows the view and
        // firstVisibleItem 1 hides it.
        if (firstVisibleItem >= options.listView.getHeaderViewCount()) {
            headerView.setVisibility(View.VISIBLE);
        } else {
            headerView.setVisibility(View.GONE);
        }
    }
}
