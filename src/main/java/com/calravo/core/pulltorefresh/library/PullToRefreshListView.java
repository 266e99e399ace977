/*
 * Puts a plain ListView under the vertical pull-to-refresh base, the same way the expandable
 * variant does. createRefreshableView builds an inner list that reports its over-scrolls to this
 * outer view and sends empty-view calls through it. setEmptyViewInternal is the only route to
 * ListView's own empty-view setter.
 */
package com.calravo.core.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.calravo.core.pulltorefresh.library.internal.EmptyViewSetter;

/**
 * Pull to refresh over a ListView.
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshListView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshListView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // The inner subclass is used so that over-scrolls and empty-view calls reach this outer
        // view.
        ListView lv = new InternalListView(context, attrs);
        // The id lets the list's state be saved and restored.
        lv.setId(android.R.id.list);
        return lv;
    }

    /**
     * Protected, so subclasses of the outer view can name or extend the inner list.
     */
    protected class InternalListView extends ListView implements EmptyViewSetter {

        public InternalListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                       int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
            // The list's over-scroll outcome is kept and returned as is; the report to the outer
            // view that follows does not change it.
            final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX,
                    scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
            // Flinging past an end pulls the header or footer a little.
            OverscrollHelper.overScrollBy(PullToRefreshListView.this, deltaX, scrollX, deltaY, scrollY, isTouchEvent);
            return returnValue;
        }

        @Override
        public void setEmptyView(View emptyView) {
            // An empty view set on the list goes to the outer view instead of being placed
            // directly.
            PullToRefreshListView.this.setEmptyView(emptyView);
        }

        @Override
        public void setEmptyViewInternal(View emptyView) {
            // Reaches ListView's own setEmptyView, which the override above no longer calls.
            super.setEmptyView(emptyView);
        }
    }
}
