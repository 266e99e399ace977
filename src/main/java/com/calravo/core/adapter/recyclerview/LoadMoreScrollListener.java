/*
 * Checks for load-more on every downward scroll step, not only at rest. onLoadMore may therefore
 * be called on many consecutive steps while the end of the list is in range.
 */
package com.calravo.core.adapter.recyclerview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore when a downward scroll brings the list within THRESHOLD items of its end.
 */
public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    /**
     * The listener of this scroll listener.
     */
    public interface OnLoadMoreListener extends com.calravo.core.adapter.recyclerview.OnLoadMoreListener {
    }

    private static final int THRESHOLD = 3;

    private final com.calravo.core.adapter.recyclerview.OnLoadMoreListener listener;

    public LoadMoreScrollListener(com.calravo.core.adapter.recyclerview.OnLoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Upward scrolls and steps with no vertical movement (dy 0) are ignored.
        if (dy <= 0 || listener == null) {
            return;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Any support LinearLayoutManager passes, including GridLayoutManager and this package's
        // subclasses; other layout managers never trigger a load.
        if (manager instanceof LinearLayoutManager) {
            int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
            // With 20 items the bound is 20-1-3=16, so loading starts once position 16 is the last
            // visible one.
            if (last >= manager.getItemCount() - 1 - THRESHOLD) {
                listener.onLoadMore();
            }
        }
    }
}
