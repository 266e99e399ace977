/*
 * Called from scroll callbacks, possibly several times for the same end of the list.
 */
package com.calravo.core.adapter.recyclerview;

/**
 * Told when a list scrolled close to its end, so the next page can load.
 */
public interface OnLoadMoreListener {

    void onLoadMore();
}
