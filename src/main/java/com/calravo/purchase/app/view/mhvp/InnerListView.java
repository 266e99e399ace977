/*
 * Keeps one page's list in step with the shared header of the pager behind ColumnConfig.
 * setColumnConfig adds the placeholder header and the filler footer once, then registers the list.
 * From then on every onScroll passes getInnerScrollY to onInnerScroll. Every layoutChildren
 * resizes the empty-view footer and the filler, answers setAutoScrollAfterLoaded by registering
 * again, and applies a pending syncScroll. The pager may call syncScroll and
 * adjustEmptyHeaderHeight on the list at any time, so both only record or resize and leave the
 * real work to layout.
 */
package com.calravo.purchase.app.view.mhvp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.calravo.purchase.R;

/**
 * The list of one MagicHeaderViewPager page. Its first header is an empty placeholder as tall as
 * the pager's header, so its rows start below the header; it reports its scroll to the pager,
 * which moves the header with it. A filler footer (the auto completion content) makes a short
 * list long enough to scroll the header away, and a custom empty view can stand in for an empty
 * list.
 */
public class InnerListView extends ListView implements ScrollableView {

    /**
     * Null until setColumnConfig gets a non-null config; every call into the pager checks it
     * first.
     */
    private ColumnConfig outerScroller;
    private int pageIndex;
    private View placeholder;
    private View autoCompletionView;
    /**
     * Subtracted from the filler height in updateAutoCompletion.
     */
    private int autoCompletionOffset;
    private View customEmptyView;
    /**
     * MATCH_PARENT here means the pager's content area height, not the list's own height; see
     * updateCustomEmptyView.
     */
    private int customEmptyHeight = LayoutParams.MATCH_PARENT;
    private int customEmptyOffset;
    /**
     * Whether customEmptyView is currently added as a footer, so it is never added or removed
     * twice.
     */
    private boolean emptyViewShown;
    /**
     * The adapter as passed in; ListView wraps it once headers or footers exist, so emptiness is
     * read from this one.
     */
    private ListAdapter innerAdapter;
    private boolean autoScrollAfterLoaded;
    private OnScrollListener userScrollListener;
    /**
     * While true, reportScroll sends nothing to the pager.
     */
    private boolean refreshing;
    /**
     * Scroll position waiting for a layout with rows; -1 means none is pending.
     */
    private int syncScrollY = -1;

    public InnerListView(Context context) {
        super(context);
        init();
    }

    public InnerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InnerListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The list's own listener is set once here; setOnScrollListener below only records the
        // caller's, so the reports to the pager cannot be replaced.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (userScrollListener != null) {
                    userScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Reported before the user listener runs, so the header has already moved when
                // that listener sees the scroll.
                reportScroll();
                if (userScrollListener != null) {
                    userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        userScrollListener = listener;
    }

    /**
     * Binds the list to its pager and page index; the placeholder and filler are added on the
     * first call.
     */
    public void setColumnConfig(ColumnConfig columnConfig, int index) {
        this.outerScroller = columnConfig;
        this.pageIndex = index;
        if (columnConfig == null) {
            return;
        }
        // Later calls keep the existing views and only rebind, so binding again adds no second
        // placeholder or filler.
        if (placeholder == null) {
            placeholder = new View(getContext());
            placeholder.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, columnConfig.getHeaderHeight()));
            // Not selectable, so the placeholder takes no clicks; it still counts in positions,
            // making position 0 the placeholder.
            addHeaderView(placeholder, null, false);
        }
        if (autoCompletionView == null) {
            autoCompletionView = new View(getContext());
            autoCompletionView.setTag(R.id.id_for_auto_completion_content, "");
            // Starts at height 0; updateAutoCompletion sizes it after layout.
            autoCompletionView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0));
            addFooterView(autoCompletionView, null, false);
        }
        // Catches a header height that changed after the placeholder was first sized.
        adjustEmptyHeaderHeight();
        // Registering also lets the pager bring this page to the shown header position when it is
        // not the current page.
        columnConfig.registerScrollable(index, this);
    }

    public ColumnConfig getOuterScroller() {
        return outerScroller;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        innerAdapter = adapter;
        super.setAdapter(adapter);
    }

    /**
     * The adapter set on the list (without the header/footer wrapper), when it is a BaseAdapter.
     */
    public BaseAdapter getInnerAdapter() {
        // Returns null for adapters that are not a BaseAdapter, and before any setAdapter.
        return innerAdapter instanceof BaseAdapter ? (BaseAdapter) innerAdapter : null;
    }

    /**
     * After the next layout with data, the list takes the header position the pager shows.
     */
    public void setAutoScrollAfterLoaded() {
        // Handled in layoutChildren: the next layout with a non-empty adapter registers again, and
        // the pager then syncs this page.
        autoScrollAfterLoaded = true;
    }

    /**
     * Height of the list's own footers, left out of the filler.
     */
    public void setContentAutoCompletionViewOffset(int offset) {
        autoCompletionOffset = offset;
        requestLayout();
    }

    public void setCustomEmptyView(View view) {
        // When the old view is showing it is removed before the swap, otherwise it would stay as
        // an extra footer.
        if (customEmptyView != null && customEmptyView != view && emptyViewShown) {
            removeFooterView(customEmptyView);
            emptyViewShown = false;
        }
        customEmptyView = view;
        updateCustomEmptyView();
    }

    /**
     * height: a height, or MATCH_PARENT for the pager's content area; offset is added to it.
     */
    public void setCustomEmptyViewHeight(int height, int offset) {
        customEmptyHeight = height;
        customEmptyOffset = offset;
        updateCustomEmptyView();
    }

    private void updateCustomEmptyView() {
        if (customEmptyView == null) {
            return;
        }
        // A missing adapter counts as empty, so the view shows before any data is set.
        boolean empty = innerAdapter == null || innerAdapter.isEmpty();
        if (empty && !emptyViewShown) {
            addFooterView(customEmptyView, null, false);
            emptyViewShown = true;
        } else if (!empty && emptyViewShown) {
            removeFooterView(customEmptyView);
            emptyViewShown = false;
        }
        if (emptyViewShown) {
            // Example: content area 1000 and offset -200 give 800, and a negative result is
            // clamped to 0. Without a pager the list's own height is used, which is 0 before the
            // first layout.
            int base = customEmptyHeight == LayoutParams.MATCH_PARENT
                    ? (outerScroller != null ? outerScroller.getContentAreaMaxVisibleHeight() : getHeight())
                    : customEmptyHeight;
            customEmptyView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(0, base + customEmptyOffset)));
        }
    }

    /**
     * Back to the top, with the whole header shown.
     */
    public void scrollToTop() {
        setSelectionFromTop(0, 0);
        reportScroll();
    }

    @Override
    public int getInnerScrollY() {
        // No children before the first layout, so the top is reported.
        if (getChildCount() == 0) {
            return 0;
        }
        if (getFirstVisiblePosition() == 0) {
            // The placeholder is the first child here, so how far its top sits above the list edge
            // is the scroll: a top of -150 gives 150.
            return -getChildAt(0).getTop();
        }
        // Past the placeholder: further than the header can go.
        int placeholderHeight = placeholder != null ? placeholder.getHeight() : 0;
        // The result exceeds the placeholder height, so the pager clamps it to its scroll range.
        return placeholderHeight + getFirstVisiblePosition();
    }

    /**
     * Taken at the next layout with rows (a page just created has none yet).
     */
    @Override
    public void syncScroll(int scrollY) {
        // layoutChildren only applies values of 0 or more, so a negative value acts as no request.
        syncScrollY = scrollY;
        requestLayout();
    }

    @Override
    public void adjustEmptyHeaderHeight() {
        if (placeholder != null && outerScroller != null) {
            int height = outerScroller.getHeaderHeight();
            // New params are set only on a real change, since setLayoutParams requests another
            // layout.
            if (placeholder.getLayoutParams() == null || placeholder.getLayoutParams().height != height) {
                placeholder.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));
            }
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    private void reportScroll() {
        // Nothing is reported before children exist or during a refresh, so the header neither
        // jumps to 0 nor follows the pull.
        if (outerScroller != null && getChildCount() > 0 && !refreshing) {
            outerScroller.onInnerScroll(pageIndex, getInnerScrollY());
        }
    }

    @Override
    protected void layoutChildren() {
        // The sizing runs after super's layout because it reads the laid-out children; new heights
        // take effect on the next layout pass.
        super.layoutChildren();
        updateCustomEmptyView();
        updateAutoCompletion();
        if (autoScrollAfterLoaded && innerAdapter != null && !innerAdapter.isEmpty() && outerScroller != null) {
            autoScrollAfterLoaded = false;
            // registerScrollable makes the pager call syncScroll when this is not the current
            // page.
            outerScroller.registerScrollable(pageIndex, this);
        }
        if (syncScrollY >= 0 && innerAdapter != null && !innerAdapter.isEmpty()) {
            // A short list reaches the position once its filler, sized at the first pass, fits.
            for (int pass = 0; pass < 2 && getInnerScrollY() != syncScrollY; pass++) {
                // Position 0 is the placeholder, so a top of -syncScrollY puts the list at scroll
                // syncScrollY; for example, 120 gives a top of -120.
                setSelectionFromTop(0, -syncScrollY);
                // Lays out again at once, so getInnerScrollY in the loop test reads the new
                // position.
                super.layoutChildren();
                updateAutoCompletion();
            }
            // Cleared even when two passes did not reach the position, so it is not retried.
            syncScrollY = -1;
        }
    }

    /**
     * Sizes the filler so the rows plus filler fill the list once the header has scrolled away.
     */
    private void updateAutoCompletion() {
        // The filler is sized only while the placeholder is on screen, because only then is
        // getInnerScrollY exact.
        if (autoCompletionView == null || outerScroller == null || getFirstVisiblePosition() != 0) {
            return;
        }
        int fillerPosition = -1;
        // The filler counts only when it is a laid-out child, that is, when the rows end on
        // screen.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) == autoCompletionView) {
                fillerPosition = i;
                break;
            }
        }
        if (fillerPosition < 0) {
            return;
        }
        // The filler's top in content coordinates: the height of the placeholder plus the rows.
        int contentBottom = autoCompletionView.getTop() + getInnerScrollY();
        // Example: list 1000, range 300, content 900 and offset 0 give 400, so content plus filler
        // reach 1300 and the header can scroll its full 300.
        int needed = getHeight() + outerScroller.getHeaderScrollRange() - contentBottom - autoCompletionOffset;
        int height = Math.max(0, needed);
        if (autoCompletionView.getLayoutParams() == null || autoCompletionView.getLayoutParams().height != height) {
            autoCompletionView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));
        }
    }
}
