/*
 * Puts an ExpandableListView under the vertical pull-to-refresh base. The base gets its list from
 * createRefreshableView, which builds an inner subclass tied to this outer view. Over-scrolls of
 * the list are reported to the outer view. An empty view set on the list is routed to the outer
 * view's setEmptyView, so setEmptyViewInternal is the only path to the list's own setter.
 */
package com.calravo.core.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

import com.calravo.core.pulltorefresh.library.internal.EmptyViewSetter;

/**
 * Pull to refresh over an ExpandableListView.
 */
public class PullToRefreshExpandableListView extends PullToRefreshAdapterViewBase<ExpandableListView> {

    public PullToRefreshExpandableListView(Context context) {
        super(context);
    }

    public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshExpandableListView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshExpandableListView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected ExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
        final ExpandableListView lv = new InternalExpandableListView(context, attrs);
        // The standard list id lets the framework save and restore the expandable list's state
        // across recreation.
        lv.setId(android.R.id.list);
        return lv;
    }

    /**
     * Not static, so it can reach the enclosing view through PullToRefreshExpandableListView.this.
     */
    class InternalExpandableListView extends ExpandableListView implements EmptyViewSetter {

        public InternalExpandableListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                       int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
            // The list's own over-scroll result is computed first and returned unchanged. The
            // outer view is told about the deltas and positions only afterwards, so the list
            // scrolls as it would on its own.
            final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX,
                    scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
            OverscrollHelper.overScrollBy(PullToRefreshExpandableListView.this, deltaX, scrollX, deltaY, scrollY,
                    isTouchEvent);
            return returnValue;
        }

        @Override
        public void setEmptyView(View emptyView) {
            // Redirected rather than handled here, so every empty view set on the list passes
            // through the outer view first.
            PullToRefreshExpandableListView.this.setEmptyView(emptyView);
        }

        @Override
        public void setEmptyViewInternal(View emptyView) {
            // The direct path to ExpandableListView's own setEmptyView, needed because the
            // override above sends calls outward.
            super.setEmptyView(emptyView);
        }
    }
}
