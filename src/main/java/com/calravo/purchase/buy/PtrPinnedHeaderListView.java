/*
 * Wraps a PinnedHeaderListView in the pull-to-refresh base so that, when the pinned option is on,
 * refresh progress shows in loading layouts placed inside the list as a header and a footer.
 * handleStyledAttributes builds those two inner layouts. It adds the header frame to the list at
 * once, while InternalListView.setAdapter attaches the footer frame later. onRefreshing hides the
 * outer layout, shows the matching inner one and scrolls the list to it, and onReset reverses this
 * and lines up the scroll. createLoadingLayoutProxy adds the inner layouts so calls made through
 * the proxy reach them as well.
 */
package com.calravo.purchase.buy;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.calravo.core.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.calravo.core.pulltorefresh.library.internal.LoadingLayout;
import com.calravo.purchase.home.newlist.PinnedHeaderListView;

public class PtrPinnedHeaderListView extends PullToRefreshAdapterViewBase {

    /**
     * Loading layout inside the list's header frame; it is created only when pinnedHeaderEnabled
     * is set and stays null otherwise.
     */
    private LoadingLayout headerLoadingLayout;
    private LoadingLayout footerLoadingLayout;
    /**
     * Frame holding footerLoadingLayout; InternalListView.setAdapter attaches it to the list, and
     * it stays null when the pinned option is off.
     */
    private FrameLayout footerContainer;
    /**
     * Read from the styled attributes in handleStyledAttributes; when false, onRefreshing, onReset
     * and createLoadingLayoutProxy fall back to the base behavior.
     */
    private boolean pinnedHeaderEnabled;

    public PtrPinnedHeaderListView(Context context) {
        super(context);
    }

    public PtrPinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected void onRefreshing(final boolean doScroll) {
    	ListAdapter adapter = ((ListView) getRefreshableView()).getAdapter();
    	// Falls back to the outer loading layouts when the option is off, when the view is not
    	// shown while refreshing, or when there is no adapter or no rows to scroll within.
    	if(!pinnedHeaderEnabled || !getShowViewWhileRefreshing() || adapter == null || adapter.isEmpty()) {
    		super.onRefreshing(doScroll);
    		return;
    	}
    	
    	// The base refresh runs without its own scroll, because the scroll below targets the inner
    	// layout instead.
    	super.onRefreshing(false);
    	
    	final LoadingLayout originalLoadingLayout, listViewLoadingLayout, oppositeListViewLoadingLayout;
        final int selection, scrollToY;

        // Manual refresh and pull-from-end use the footer side: the target is the last row and
        // scrollToY is lowered by the footer size. Any other mode uses the header side: the target
        // is row 0 and scrollToY is raised by the header size. For example, a scroll of 0 and a
        // header size of 100 give 100.
        switch (getCurrentMode()) {
            case MANUAL_REFRESH_ONLY:
            case PULL_FROM_END:
                originalLoadingLayout = getFooterLayout();
                listViewLoadingLayout = footerLoadingLayout;
                oppositeListViewLoadingLayout = headerLoadingLayout;
                selection = ((ListView) getRefreshableView()).getCount() - 1;
                scrollToY = getScrollY() - getFooterSize();
                break;
            case PULL_FROM_START:
            default:
                originalLoadingLayout = getHeaderLayout();
                listViewLoadingLayout = headerLoadingLayout;
                oppositeListViewLoadingLayout = footerLoadingLayout;
                selection = 0;
                scrollToY = getScrollY() + getHeaderSize();
                break;
        }

        // The outer layout is reset and its views are hidden, so only the inner layout shows
        // progress.
        originalLoadingLayout.reset();
        originalLoadingLayout.hideAllViews();

        // Hide the other ListView Loading View and show this one
        oppositeListViewLoadingLayout.setVisibility(View.GONE);
        listViewLoadingLayout.setVisibility(View.VISIBLE);
        listViewLoadingLayout.refreshing();

        if (doScroll) {
            disableLoadingLayoutVisibilityChanges();

            // Order matters: the offset is set first, then the list jumps to the end row, and the
            // animation back to 0 runs last, so the inner layout slides into view.
            setHeaderScroll(scrollToY);

            // Make sure the ListView is scrolled to show the loading
            // header/footer
            ((ListView) getRefreshableView()).setSelection(selection);

            smoothScrollTo(0);
        }
    }
    
    @Override
    protected void onReset() {
        // With the option off, only the base reset runs.
        if(!pinnedHeaderEnabled) {
        	super.onReset();
        } else {
            final LoadingLayout originalLoadingLayout, listViewLoadingLayout;
            final int listViewScrollToY;
            int closeVal = 0;
            boolean fromTop = false;

            // closeVal is the row to return to: the last row on the footer side, 0 on the header
            // side. fromTop is true when the list is within one row of that end. For example, with
            // 20 rows the footer side has closeVal 19, and a last visible row of 18 gives |18-19|
            // = 1, so fromTop is true.
            switch (getCurrentMode()) {
                case MANUAL_REFRESH_ONLY:
                case PULL_FROM_END:
                    originalLoadingLayout = getFooterLayout();
                    listViewLoadingLayout = footerLoadingLayout;
                    closeVal = ((ListView) getRefreshableView()).getCount()-1;
                    // Offset applied after the inner layout is hidden so that the outer layout
                    // takes its place: positive for the footer, negative for the header.
                    listViewScrollToY = getFooterSize();
                    if(Math.abs(((ListView) getRefreshableView()).getLastVisiblePosition() - closeVal) <= 1)
                    {
                        fromTop = true;
                    }
                    break;
                case PULL_FROM_START:
                default:
                    originalLoadingLayout = getHeaderLayout();
                    listViewLoadingLayout = headerLoadingLayout;
                    listViewScrollToY = -getHeaderSize();
                    if(Math.abs(((ListView) getRefreshableView()).getFirstVisiblePosition() - closeVal) > 1)
                    {
                        fromTop = false;
                    }
                    else fromTop = true;
                    break;
            }

            // The swap back happens only if onRefreshing actually showed the inner layout.
            if (listViewLoadingLayout.getVisibility() == View.VISIBLE) {
                originalLoadingLayout.showInvisibleViews();
                // Hide the ListView Header/Footer
                listViewLoadingLayout.setVisibility(View.GONE);

                /**
                 * Scroll so the View is at the same Y as the ListView
                 * header/footer, but only scroll if it's positioned correctly
                 * and we're not manually refreshing
                 */
                if (fromTop && getState() != State.MANUAL_REFRESHING) {
                    ((ListView) getRefreshableView()).setSelection(closeVal);
                    setHeaderScroll(listViewScrollToY);
                }
            }

            // Finally, call up to super
            super.onReset();
        }
    }
    
    /**
     * Each inner layout is added only when its end is requested and the current mode shows that
     * end.
     */
    @Override
    protected com.calravo.core.pulltorefresh.library.LoadingLayoutProxy createLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        final com.calravo.core.pulltorefresh.library.LoadingLayoutProxy proxy = super.createLoadingLayoutProxy(includeStart, includeEnd);

        if (pinnedHeaderEnabled) {
            final Mode mode = getMode();

            if (includeStart && mode.showHeaderLoadingLayout()) {
                proxy.addLayout(headerLoadingLayout);
            }
            if (includeEnd && mode.showFooterLoadingLayout()) {
            	proxy.addLayout(footerLoadingLayout);
            }
        }

        return proxy;
    }

    @Override
    protected View createRefreshableView(final Context context, AttributeSet attrs) {
        return buildListView(context, attrs);
    }

    /**
     * API 9 and above get OverScrollListView, which reports overscroll to the pull-to-refresh
     * helper; older versions get the plain InternalListView.
     */
    protected PinnedHeaderListView createListView(final Context context, final AttributeSet attrs) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            return new OverScrollListView(context, attrs);
        }
        return new InternalListView(context, attrs);
    }
    
    protected PinnedHeaderListView buildListView(final Context context, final AttributeSet attrs) {
        final PinnedHeaderListView lv = createListView(context, attrs);
        lv.setId(android.R.id.list);
        return lv;
    }
    
    @Override
    protected void handleStyledAttributes(TypedArray styledAttrs) {
    	super.handleStyledAttributes(styledAttrs);
    	
    	// loading layouts inside the list, on by default
    	pinnedHeaderEnabled = styledAttrs.getBoolean(14, true);
    	// When disabled, headerLoadingLayout, footerLoadingLayout and footerContainer stay null.
    	if(pinnedHeaderEnabled) {
        	// Full width, wrapped height and centered horizontally; both frames share these
        	// parameters.
        	FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
        			FrameLayout.LayoutParams.FILL_PARENT, 
        			FrameLayout.LayoutParams.WRAP_CONTENT, 
        			Gravity.CENTER_HORIZONTAL);
        	
        	// header
        	FrameLayout frame = new FrameLayout(getContext());
        	headerLoadingLayout = createLoadingLayout(getContext(), Mode.PULL_FROM_START, styledAttrs);
        	headerLoadingLayout.setVisibility(View.GONE);
        	// The header frame joins the list at once as a non-selectable header view, starting
        	// hidden.
        	frame.addView(headerLoadingLayout, lp);
        	((ListView) getRefreshableView()).addHeaderView(frame, null, false);
        	
        	// footer
        	footerContainer = new FrameLayout(getContext());
        	// The footer frame is only built here; InternalListView.setAdapter attaches it.
        	footerLoadingLayout = createLoadingLayout(getContext(), Mode.PULL_FROM_END, styledAttrs);
        	footerLoadingLayout.setVisibility(View.GONE);
        	footerContainer.addView(footerLoadingLayout, lp);
        	
        	// enable scrolling while refreshing unless the attributes set it
        	if(!styledAttrs.hasValue(13)) {
        		setScrollingWhileRefreshingEnabled(true);
        	}
    	}
    }
    
    /**
     * Runs the list's own overScrollBy, passes the deltas and scroll positions to
     * OverscrollHelper, and keeps the list's return value.
     */
    @TargetApi(9)
    final class OverScrollListView extends InternalListView {

        public OverScrollListView(final Context context, final AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {

            final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                    maxOverScrollX, maxOverScrollY, isTouchEvent);

            com.calravo.core.pulltorefresh.library.OverscrollHelper.overScrollBy(PtrPinnedHeaderListView.this, deltaX, scrollX, deltaY, scrollY, isTouchEvent);

            return returnValue;
        }

    }
    
    /**
     * List created by the wrapper: it catches exceptions in drawing and touch dispatch, attaches
     * the footer frame once, and routes empty views through the wrapper.
     */
    protected class InternalListView extends PinnedHeaderListView
            implements com.calravo.core.pulltorefresh.library.internal.EmptyViewSetter {

        /**
         * Set once the footer frame is attached, so later setAdapter calls do not add it again.
         */
        private boolean footerAdded = false;

        public InternalListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            // An IndexOutOfBoundsException while drawing children is logged, and the rest of that
            // draw is skipped.
            try {
                super.dispatchDraw(canvas);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
        	// Any exception during touch dispatch is logged and the event is reported as not
        	// handled.
        	boolean ret = false;
            try {
                ret = super.dispatchTouchEvent(ev);
            } catch(Exception e) {
                e.printStackTrace();
            }
            return ret;
        }

        @Override
        public void setAdapter(ListAdapter adapter) {
            // Add the Footer View at the last possible moment
            if (null != footerContainer && !footerAdded) {
                addFooterView(footerContainer, null, false);
                footerAdded = true;
            }
            super.setAdapter(adapter);
        }

        @Override
        public void setEmptyView(View emptyView) {
            // Empty views go to the wrapper's setEmptyView; setEmptyViewInternal below is the
            // route to the list's own method.
            PtrPinnedHeaderListView.this.setEmptyView(emptyView);
        }

        @Override
        public void setEmptyViewInternal(View emptyView) {
            super.setEmptyView(emptyView);
        }

    }
}
