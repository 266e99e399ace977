/*
 * Grid span lookup for the tag list: the first and the last adapter position each take 2 spans,
 * every other item 1. With 10 items, positions 0 and 9 span 2.
 */
package com.calravo.purchase.social.feed.activity;

import android.support.v7.widget.GridLayoutManager;

class TagSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final FeedTagListActivity activity;

    TagSpanSizeLookup(FeedTagListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        if (position == 0 || position == activity.recyclerView.getAdapter().getItemCount() - 1) {
            return 2;
        } else {
            return 1;
        }
    }
}
