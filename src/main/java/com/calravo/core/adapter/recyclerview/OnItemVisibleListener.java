/*
 * PVGridLayoutManager calls both methods back to back for the same range, so an implementation
 * usually acts in only one of them.
 */
package com.calravo.core.adapter.recyclerview;

/**
 * Told which items came into view after a scroll: from fromPosition, moveSize items, and (second
 * form) whether the list moved forward.
 */
public interface OnItemVisibleListener {

    void onItemVisible(int fromPosition, int moveSize);

    void onItemVisible(int fromPosition, int moveSize, boolean forward);
}
