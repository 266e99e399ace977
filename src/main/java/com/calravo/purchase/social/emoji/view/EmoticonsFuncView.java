/*
 * Pages through every page of every emoticon set as one flat pager. On each page selection it
 * looks up which set the page belongs to and the page's index within that set, then tells the
 * OnIndicatorListener. The PageSetAdapter supplies the page-to-set mapping and each set's start
 * position. When the set changes, onPageSetChanged and onPageSetIndicator fire once, ahead of the
 * per-page onEmojiPageChanged.
 */
package com.calravo.purchase.social.emoji.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.calravo.purchase.social.emoji.adapter.PageSetAdapter;
import com.calravo.purchase.social.emoji.bean.PageSetEntity;

/**
 * The emoji keyboard's pager: pages of all sets in a row; tells its listener which set and
 * which page of it is shown.
 */
public class EmoticonsFuncView extends ViewPager {

    public interface OnIndicatorListener {
        /** A new set is shown: its page count and the set. */
        void onPageSetIndicator(int index, PageSetEntity setEntity);

        /** Within a set: its page count, the page shown and the set. */
        void onEmojiPageChanged(int total, int current, PageSetEntity setEntity);

        /** The set shown changed (the toolbar follows). */
        void onPageSetChanged(PageSetEntity setEntity);
    }

    private OnIndicatorListener listener;
    private PageSetAdapter pageSetAdapter;
    /**
     * The set last reported, compared by reference to detect a set switch. It is cleared in
     * setAdapter, so the first page of a new adapter always counts as a switch.
     */
    private PageSetEntity currentSet;

    public EmoticonsFuncView(Context context) {
        this(context, null);
    }

    public EmoticonsFuncView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                reportPage(position);
            }
        });
    }

    public void setOnIndicatorListener(OnIndicatorListener listener) {
        this.listener = listener;
    }

    public void setAdapter(PageSetAdapter adapter) {
        super.setAdapter(adapter);
        this.pageSetAdapter = adapter;
        currentSet = null;
        if (adapter != null && adapter.getCount() > 0) {
            // Reports page 0 directly, so the listener learns the first set without waiting for a
            // page change.
            reportPage(0);
        }
    }

    public void setCurrentPageSet(PageSetEntity setEntity) {
        if (pageSetAdapter != null && setEntity != null) {
            setCurrentItem(pageSetAdapter.getPageSetStartPosition(setEntity));
        }
    }

    void reportPage(int position) {
        if (pageSetAdapter == null) {
            return;
        }
        PageSetEntity set = pageSetAdapter.getPageSet(position);
        // Returning here before currentSet is assigned means a report made without a listener is
        // not remembered, so the next report still sees the set switch.
        if (set == null || listener == null) {
            return;
        }
        // Index within the set: for a set starting at position 4, position 6 gives page 2.
        int current = position - pageSetAdapter.getPageSetStartPosition(set);
        if (set != currentSet) {
            currentSet = set;
            listener.onPageSetChanged(set);
            listener.onPageSetIndicator(set.getPageCount(), set);
        }
        listener.onEmojiPageChanged(set.getPageCount(), current, set);
    }
}
