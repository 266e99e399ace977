/*
 * onItemsExposed(min, max) is called when a scroll leaves a range that stayed in view long enough;
 * the three-argument form follows at the next rest with the same range and the direction.
 */
package com.calravo.core.adapter.recyclerview;

/**
 * Page-view tracking of a list: told which item range stayed in view long enough to count as
 * seen, and whether the go-to-top button should show.
 */
public interface PVListener {

    void onItemsExposed(int minimumPos, int maximumPos);

    void onItemsExposed(int start, int end, boolean forward);

    void setGoTopVisible(boolean show);
}
