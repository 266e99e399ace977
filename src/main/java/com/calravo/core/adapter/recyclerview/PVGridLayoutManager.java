/*
 * Keeps the visible range of the last scroll rest in lastFirst and lastLast. On each new rest it
 * reports only the positions that were not visible before, then checks load-more by the same
 * threshold rule as LinearLayoutManager. Both checks run only on SCROLL_STATE_IDLE and with a
 * non-empty list.
 */
package com.calravo.core.adapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * A GridLayoutManager that loads more near the end (as LinearLayoutManager does) and tells its
 * OnItemVisibleListener which items came into view when a scroll rests.
 */
public class PVGridLayoutManager extends GridLayoutManager {

    private OnLoadMoreListener onLoadMoreListener;
    private OnItemVisibleListener onItemVisibleListener;
    private int loadMoreThreshold = 1;
    private int lastFirst = 0;
    /**
     * With lastFirst 0 this makes the first rest count as forward and report from position 0: a
     * first range of 0–5 gives from 0, size 6.
     */
    private int lastLast = -1;

    public PVGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    public void setOnItemVisibleListener(OnItemVisibleListener listener) {
        this.onItemVisibleListener = listener;
    }

    public void setLoadMoreThreshold(int threshold) {
        this.loadMoreThreshold = Math.max(0, threshold);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != RecyclerView.SCROLL_STATE_IDLE || getItemCount() == 0) {
            return;
        }
        int first = findFirstVisibleItemPosition();
        int last = findLastVisibleItemPosition();
        if (onItemVisibleListener != null && (first != lastFirst || last != lastLast)) {
            boolean forward = last > lastLast;
            // Forward counts the positions past the old last, backward those before the old first.
            // From 0–5 to 4–9 gives from 6, size 4; from 4–9 back to 2–7 gives from 2, size 2.
            int from = forward ? Math.max(first, lastLast + 1) : first;
            int to = forward ? last : Math.min(last, lastFirst - 1);
            // Clamped so a range that only shrinks reports size 0: from 4–9 to 5–8 gives to=3 and
            // from=5.
            int moveSize = Math.max(0, to - from + 1);
            onItemVisibleListener.onItemVisible(from, moveSize);
            onItemVisibleListener.onItemVisible(from, moveSize, forward);
            lastFirst = first;
            lastLast = last;
        }
        // Runs on every rest near the end, even when the visible range did not change.
        if (onLoadMoreListener != null && last >= getItemCount() - 1 - loadMoreThreshold) {
            onLoadMoreListener.onLoadMore();
        }
    }
}
