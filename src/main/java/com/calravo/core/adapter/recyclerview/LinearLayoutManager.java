/*
 * Shares the support library class's simple name, so imports decide which one a file uses. It
 * checks for load-more only when scrolling comes to rest, once per rest.
 */
package com.calravo.core.adapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/**
 * A LinearLayoutManager that calls its OnLoadMoreListener when a scroll comes to rest within
 * the load-more threshold of the last item.
 */
public class LinearLayoutManager extends android.support.v7.widget.LinearLayoutManager {

    private OnLoadMoreListener onLoadMoreListener;
    private int loadMoreThreshold = 1;

    public LinearLayoutManager(Context context) {
        super(context);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    /**
     * How many items before the last one the load starts.
     */
    public void setLoadMoreThreshold(int threshold) {
        // Negative values become 0, which fires only when the last item itself is visible.
        this.loadMoreThreshold = Math.max(0, threshold);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // With 20 items and the default threshold of 1, it fires when the last visible position is
        // 18 or more; an empty list never fires.
        if (state == RecyclerView.SCROLL_STATE_IDLE && onLoadMoreListener != null && getItemCount() > 0
                && findLastVisibleItemPosition() >= getItemCount() - 1 - loadMoreThreshold) {
            onLoadMoreListener.onLoadMore();
        }
    }
}
