/*
 * Adapts PullToRefreshBase to an AbsListView. Each constructor makes this object the list's scroll
 * listener. onScroll records whether the end, or the row backWardPosition before it, is within
 * reach, and onScrollStateChanged fires the matching listener once scrolling stops; both forward
 * every event to the caller's own listener. isReadyForPullStart and isReadyForPullEnd compare the
 * first and last children with the list's bounds to tell the base class when a pull may start.
 */
package com.calravo.core.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import com.calravo.core.R;
import com.calravo.core.pulltorefresh.library.internal.EmptyViewSetter;
import com.calravo.core.utils.log.Logger;

/**
 * Pull to refresh over a list (an AbsListView): ready to pull when the list is at its first or
 * last row, with an empty view, and listeners for the last row and for a row a set number of
 * positions before it (for paging).
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> implements
        OnScrollListener {

    /**
     * Recomputed on every onScroll while a last-item listener is set, and read when scrolling goes
     * idle.
     */
    private boolean lastItemVisible;
    private boolean backWardPositionVisible;
    /**
     * Distance from the end; setBackWardPosition keeps it non-negative.
     */
    private int backWardPosition;
    private OnScrollListener onScrollListener;
    private OnLastItemVisibleListener onLastItemVisibleListener;
    private OnBackWardPositionVisibleListener onBackWardPositionVisibleListener;
    private View emptyView;

    private boolean showIndicator;
    private boolean scrollEmptyView = true;

    public PullToRefreshAdapterViewBase(Context context) {
        super(context);
        // The list holds only one scroll listener, so setting one on the list directly replaces
        // this object and stops the end tracking; use setOnScrollListener here instead.
        refreshableView.setOnScrollListener(this);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshableView.setOnScrollListener(this);
    }

    public PullToRefreshAdapterViewBase(Context context, Mode mode) {
        super(context, mode);
        refreshableView.setOnScrollListener(this);
    }

    public PullToRefreshAdapterViewBase(Context context, Mode mode, AnimationStyle animStyle) {
        super(context, mode, animStyle);
        refreshableView.setOnScrollListener(this);
    }

    @Override
    public final void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
                               final int totalItemCount) {
        if (null != onLastItemVisibleListener) {
            // Example: first 10, visible 9 and total 20 give 19 >= 19, so the flag is already true
            // while row 18 is the lowest row on screen.
            lastItemVisible = (totalItemCount > 0) && (firstVisibleItem + visibleItemCount >= totalItemCount - 1);
        }
        if (null != onBackWardPositionVisibleListener) {
            // The row backWardPosition places before the last is on screen.
            backWardPositionVisible = (totalItemCount > 0)
                    && (firstVisibleItem + visibleItemCount >= totalItemCount - backWardPosition);
        }

        if (null != onScrollListener) {
            onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public final void onScrollStateChanged(final AbsListView view, final int state) {
        // Report when the scroll comes to rest at the end (or the backward position).
        if (state == OnScrollListener.SCROLL_STATE_IDLE) {
            // Fires on every idle while the flag holds, so repeated flings at the end report
            // again.
            if (null != onLastItemVisibleListener && lastItemVisible) {
                onLastItemVisibleListener.onLastItemVisible();
            }
            if (null != onBackWardPositionVisibleListener && backWardPositionVisible) {
                onBackWardPositionVisibleListener.onBackWardPositionVisible();
            }
        }

        if (null != onScrollListener) {
            onScrollListener.onScrollStateChanged(view, state);
        }
    }

    /**
     * Sets the list's adapter.
     */
    public void setAdapter(ListAdapter adapter) {
        ((AdapterView<ListAdapter>) refreshableView).setAdapter(adapter);
    }

    /**
     * Shows the view while the list is empty, in place of the list.
     */
    public final void setEmptyView(View newEmptyView) {
        FrameLayout refreshableViewWrapper = getRefreshableViewWrapper();

        if (null != newEmptyView) {
            // Clickable, so touches don't fall through to the list.
            newEmptyView.setClickable(true);

            // A view can have only one parent, so it is detached first; addView would throw
            // otherwise.
            ViewParent newEmptyViewParent = newEmptyView.getParent();
            if (null != newEmptyViewParent && newEmptyViewParent instanceof ViewGroup) {
                ((ViewGroup) newEmptyViewParent).removeView(newEmptyView);
            }

            // Null params mean the wrapper's default FrameLayout params are used.
            FrameLayout.LayoutParams lp = convertEmptyViewLayoutParams(newEmptyView.getLayoutParams());
            if (null != lp) {
                refreshableViewWrapper.addView(newEmptyView, lp);
            } else {
                refreshableViewWrapper.addView(newEmptyView);
            }
        }

        // Lists that implement EmptyViewSetter take the view through their own method; others use
        // AbsListView's, which shows it in place of the list while the adapter is empty.
        if (refreshableView instanceof EmptyViewSetter) {
            ((EmptyViewSetter) refreshableView).setEmptyViewInternal(newEmptyView);
        } else {
            refreshableView.setEmptyView(newEmptyView);
        }
        // A null view adds nothing to the wrapper and clears both the list's empty view and this
        // field.
        emptyView = newEmptyView;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        refreshableView.setOnItemClickListener(listener);
    }

    public final void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        onLastItemVisibleListener = listener;
    }

    public final void setOnBackWardPositionVisibleListener(OnBackWardPositionVisibleListener listener) {
        onBackWardPositionVisibleListener = listener;
    }

    /**
     * How many rows before the last one the backward-position listener fires.
     */
    public final void setBackWardPosition(int backWardPosition) {
        // Negative values become 0; for example, -3 is stored as 0.
        this.backWardPosition = Math.max(0, backWardPosition);
    }

    public final void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    /**
     * Whether the pull indicators are wanted; this library draws none, so it is only kept.
     */
    public void setShowIndicator(boolean showIndicator) {
        this.showIndicator = showIndicator;
    }

    /**
     * These four overrides only call the base class.
     */
    @Override
    protected void onPullToRefresh() {
        super.onPullToRefresh();
    }

    @Override
    protected void onRefreshing(boolean doScroll) {
        super.onRefreshing(doScroll);
    }

    @Override
    protected void onReleaseToRefresh() {
        super.onReleaseToRefresh();
    }

    @Override
    protected void onReset() {
        super.onReset();
    }

    /**
     * Replaces any earlier value; the flag is false when the attribute is absent.
     */
    @Override
    protected void handleStyledAttributes(TypedArray a) {
        // Indicators are off unless the attributes ask for them.
        showIndicator = a.getBoolean(R.styleable.PullToRefresh_ptrShowIndicator, false);
    }

    @Override
    protected boolean isReadyForPullStart() {
        // An empty or missing adapter counts as ready at both ends, so an empty list can always be
        // pulled.
        return isFirstItemVisible();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return isLastItemVisible();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // When scrollEmptyView is off, the empty view is shifted by the opposite offset so it
        // stays put while this view scrolls with the pull.
        if (null != emptyView && !scrollEmptyView) {
            emptyView.scrollTo(-l, -t);
        }
    }

    private static FrameLayout.LayoutParams convertEmptyViewLayoutParams(ViewGroup.LayoutParams lp) {
        FrameLayout.LayoutParams newLp = null;
        if (null != lp) {
            // The copy constructor keeps only width and height, so gravity is set separately
            // below.
            newLp = new FrameLayout.LayoutParams(lp);
            // Params that are already of the LayoutParams type in scope keep their gravity; any
            // other kind is centred.
            if (lp instanceof LayoutParams) {
                newLp.gravity = ((LayoutParams) lp).gravity;
            } else {
                newLp.gravity = Gravity.CENTER;
            }
        }
        return newLp;
    }

    private boolean isFirstItemVisible() {
        final Adapter adapter = refreshableView.getAdapter();

        if (null == adapter || adapter.isEmpty()) {
            Logger.d(LOG_TAG, "isFirstItemVisible. Empty View.");
            return true;
        } else {
            // The first row is on screen and its top is not above the list's top.
            if (refreshableView.getFirstVisiblePosition() <= 1) {
                final View firstVisibleChild = refreshableView.getChildAt(0);
                if (firstVisibleChild != null) {
                    return firstVisibleChild.getTop() >= refreshableView.getTop();
                }
            }
        }
        // Reached when the list has scrolled further down or has no child laid out yet.
        return false;
    }

    private boolean isLastItemVisible() {
        final Adapter adapter = refreshableView.getAdapter();

        if (null == adapter || adapter.isEmpty()) {
            Logger.d(LOG_TAG, "isLastItemVisible. Empty View.");
            return true;
        } else {
            // Example: a count of 20 makes the last position 19, so a last visible position of 18
            // or 19 passes the test below.
            final int lastItemPosition = refreshableView.getCount() - 1;
            final int lastVisiblePosition = refreshableView.getLastVisiblePosition();

            // The last row is on screen and its bottom is not below the list's bottom.
            if (lastVisiblePosition >= lastItemPosition - 1) {
                // getChildAt counts from the first visible row, so the adapter position is
                // converted to a child index.
                final int childIndex = lastVisiblePosition - refreshableView.getFirstVisiblePosition();
                final View lastVisibleChild = refreshableView.getChildAt(childIndex);
                if (lastVisibleChild != null) {
                    return lastVisibleChild.getBottom() <= refreshableView.getBottom();
                }
            }
        }
        // Reached when the end is further away or that child is not laid out.
        return false;
    }
}
