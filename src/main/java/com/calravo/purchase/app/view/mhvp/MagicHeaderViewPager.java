/*
 * Lays a header, made of header views above a tabs area, over a full-size ViewPager and moves it
 * by the scroll its current page reports. Pages bind through MagicHeaderAware and
 * registerScrollable. onMeasure sets headerHeight, and each registered list copies it into its
 * placeholder. onInnerScroll clamps the current page's scroll into 0 to getHeaderScrollRange and
 * shifts the header by it. On a page change or a registration, other pages get syncScroll so they
 * match the shown header. Nearly every public call first runs ensureTabsArea, so initTabsArea runs
 * once before anything reads the header or tabs.
 */
package com.calravo.purchase.app.view.mhvp;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.calravo.core.widget.PagerSlidingTabStrip;
import com.calravo.purchase.app.view.mhvp.layout.TranslatableLinearLayout;

/**
 * A ViewPager under a header that scrolls away with the page content. The header (header views,
 * then the tabs area) lies over the pager; each page's InnerListView starts with a placeholder as
 * tall as the header and reports its scroll here, and the header is moved up by that much, until
 * only the tabs area is left (the sticky tabs). Switching pages brings the new page to the same
 * header position. Pulling the shown header down asks the OnRefreshListener to refresh.
 */
public class MagicHeaderViewPager extends FrameLayout implements ColumnConfig {

    /**
     * The header: subclasses may replace it with their own view in inflateHeader.
     */
    protected ViewGroup mHeader;
    /**
     * The tabs area a subclass builds in initTabsArea.
     */
    protected ViewGroup tabsView;

    /**
     * True while the pager itself handles a pull on the header; the header then passes no touch
     * to its children.
     */
    public boolean interceptingTouch;

    /**
     * Added after the pager, so it draws over the pages and gets touches first.
     */
    private final TranslatableLinearLayout headerLayout;
    private final LinearLayout headerViewsArea;
    private final LinearLayout tabsLayout;
    private final InnerPager viewPager;
    /**
     * Registered scrollables by page index; a new registration for an index replaces the old one,
     * and entries are never removed.
     */
    private final SparseArray<ScrollableView> scrollables = new SparseArray<ScrollableView>();
    /**
     * Returned by getmTabsArea only when it is a ViewGroup; layout does not use it.
     */
    private View tabsArea;
    private PagerSlidingTabStrip tabStrip;
    /**
     * Guards ensureTabsArea so initTabsArea runs only once.
     */
    private boolean tabsInitialized;
    private boolean blockHeaderMeasure;
    private boolean headerTallerThanScreen;
    private boolean headerScrollable = true;
    /**
     * Space above the header, added both to its height and to its top.
     */
    private int headerOffset;
    /**
     * Measured header plus headerOffset as of the last measure; pages size their placeholders from
     * it.
     */
    private int headerHeight;
    /**
     * How far the header is moved up, from 0 to getHeaderScrollRange.
     */
    private int headerScroll;
    private OnRefreshListener refreshListener;
    private OnHeaderScrollListener headerScrollListener;
    private OnHeaderScrollListener innerListScrollListener;
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * A pull needs a downward drag of more than three times this slop.
     */
    private final int touchSlop;
    private float downY;
    private boolean pulling;

    public MagicHeaderViewPager(Context context) {
        this(context, null);
    }

    public MagicHeaderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        viewPager = new InnerPager(context);
        // Fragment pager adapters need their container to have an id.
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        headerLayout = new TranslatableLinearLayout(context);
        headerLayout.setOrientation(LinearLayout.VERTICAL);
        headerViewsArea = new LinearLayout(context);
        headerViewsArea.setOrientation(LinearLayout.VERTICAL);
        headerLayout.addView(headerViewsArea, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        tabsLayout = new LinearLayout(context);
        tabsLayout.setOrientation(LinearLayout.VERTICAL);
        headerLayout.addView(tabsLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // Wrap-content height; onMeasure measures it again with its own spec.
        addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mHeader = headerLayout;

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // The new page is synced before the caller's listener runs.
                syncPage(position);
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    /**
     * Builds the tabs area; by default the header inflated by inflateHeader. Called once, on the
     * first call made on the pager after its construction (a subclass's own fields are set by
     * then).
     */
    protected void initTabsArea(LinearLayout tabLayout) {
        inflateHeader(tabLayout);
    }

    /**
     * Adds the subclass's header content to parent (nothing by default).
     */
    protected void inflateHeader(LinearLayout parent) {
    }

    private void ensureTabsArea() {
        if (!tabsInitialized) {
            // Set before the call, so a subclass that calls a public method from initTabsArea does
            // not recurse.
            tabsInitialized = true;
            initTabsArea(tabsLayout);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ensureTabsArea();
    }

    public void setTabsArea(View tabsArea) {
        this.tabsArea = tabsArea;
    }

    public ViewGroup getmTabsArea() {
        ensureTabsArea();
        // Without a ViewGroup set through setTabsArea, the internal tabs container is returned.
        return tabsArea instanceof ViewGroup ? (ViewGroup) tabsArea : tabsLayout;
    }

    public void setPagerSlidingTabStrip(PagerSlidingTabStrip tabStrip) {
        this.tabStrip = tabStrip;
    }

    public PagerSlidingTabStrip getPagerSlidingTabStrip() {
        return tabStrip;
    }

    public ViewGroup getmHeader() {
        ensureTabsArea();
        return mHeader;
    }

    public InnerPager getViewPager() {
        ensureTabsArea();
        return viewPager;
    }

    public void setPagerAdapter(PagerAdapter adapter) {
        ensureTabsArea();
        // The adapter gets the pager before setAdapter, so pages created from then on can bind to
        // it.
        if (adapter instanceof MagicHeaderAware) {
            ((MagicHeaderAware) adapter).setPagerListener(this);
        }
        viewPager.setAdapter(adapter);
        // Only the OnReFreshListener sub-interface hears about the new adapter.
        if (refreshListener instanceof OnReFreshListener) {
            ((OnReFreshListener) refreshListener).onReload();
        }
    }

    public void setPageChangeListener(ViewPager.OnPageChangeListener listener) {
        ensureTabsArea();
        this.pageChangeListener = listener;
    }

    /**
     * Adds a view at the end of the header views (above the tabs).
     */
    public void addHeaderView(View view) {
        ensureTabsArea();
        headerViewsArea.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        requestLayout();
    }

    /**
     * Shows view below the header views shown so far (a page shows one per header group, e.g. the
     * home tab's banners and then its channel grid), taking it from any former parent.
     */
    public void showHeaderView(View view) {
        ensureTabsArea();
        if (view != null) {
            // A view can have only one parent, so it is detached from the old one first.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addHeaderView(view);
        }
    }

    /**
     * While blocked, the header views are not measured into the header height (the tabs still
     * are), so a header still being built does not push the pages down.
     */
    public void setBlockHeaderMeasure(boolean block) {
        ensureTabsArea();
        this.blockHeaderMeasure = block;
        requestLayout();
    }

    /**
     * Lets the header be measured without a height limit, for headers taller than the screen.
     */
    public void setHeaderTallerThanScreen(boolean tallerThanScreen) {
        ensureTabsArea();
        this.headerTallerThanScreen = tallerThanScreen;
        requestLayout();
    }

    public boolean isHeaderHeightUnbounded() {
        return headerTallerThanScreen;
    }

    /**
     * When off, the header stays where it is while the pages scroll.
     */
    public void setHeaderScrollable(boolean scrollable) {
        ensureTabsArea();
        this.headerScrollable = scrollable;
        if (!scrollable) {
            // Puts the header back at its fully shown position.
            setHeaderScroll(0);
        }
    }

    /**
     * Leaves the header views as they are: the home tab calls it with false and still shows its
     * banners and channel grid.
     */
    public void setHeaderShown(boolean shown) {
        ensureTabsArea();
    }

    /**
     * Extra space added to the header height (e.g. a top bar laid over the pages).
     */
    public void adjustHeaderOffset(int offset) {
        ensureTabsArea();
        // Cumulative: two calls with 20 give 40, whereas setHeaderOffset replaces the value.
        headerOffset += offset;
        requestLayout();
    }

    /**
     * Sets the extra space added to the header height.
     */
    public void setHeaderOffset(int offset) {
        ensureTabsArea();
        headerOffset = offset;
        requestLayout();
    }

    public void setOnReFreshListener(OnRefreshListener listener) {
        ensureTabsArea();
        this.refreshListener = listener;
    }

    public void setOnHeaderScrollListener(OnHeaderScrollListener listener) {
        ensureTabsArea();
        this.headerScrollListener = listener;
    }

    public void setOnInnerListScrollListener(OnHeaderScrollListener listener) {
        ensureTabsArea();
        this.innerListScrollListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ensureTabsArea();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // An unspecified spec lets the header measure taller than this view; otherwise it is
        // capped at this view's height.
        int headerHeightSpec = headerTallerThanScreen
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
        headerLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), headerHeightSpec);
        // When blocked, only the tabs count: header views 400 and tabs 48 give 48, plus the
        // offset.
        int measuredHeader = blockHeaderMeasure ? tabsLayout.getMeasuredHeight() : headerLayout.getMeasuredHeight();
        int newHeaderHeight = measuredHeader + headerOffset;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Lists are told only on a change, because each placeholder resize requests a layout.
        if (newHeaderHeight != headerHeight) {
            headerHeight = newHeaderHeight;
            for (int i = 0; i < scrollables.size(); i++) {
                scrollables.valueAt(i).adjustEmptyHeaderHeight();
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The header sits headerOffset down, moved up by headerScroll: offset 50 and scroll 120
        // give a top of -70.
        int headerTop = headerOffset - headerScroll;
        headerLayout.layout(0, headerTop, right - left, headerTop + headerLayout.getMeasuredHeight());
    }

    // ColumnConfig

    @Override
    public int getHeaderHeight() {
        return headerHeight;
    }

    @Override
    public int getHeaderScrollRange() {
        // The tabs stay on screen, so they are left out of the range: header 500 with offset 50
        // and tabs 48 give 402.
        int sticky = tabsLayout.getMeasuredHeight();
        return Math.max(0, headerHeight - headerOffset - sticky);
    }

    @Override
    public int getHeaderVisibleHeight() {
        return headerHeight - headerScroll;
    }

    @Override
    public int getContentAreaMaxVisibleHeight() {
        // The height left below the sticky tabs once the header has scrolled fully away.
        return getHeight() - tabsLayout.getMeasuredHeight() - headerOffset;
    }

    @Override
    public void onInnerScroll(int pageIndex, int scrollY) {
        // Only the current page moves the header; the other pages are synced on a page change.
        if (pageIndex != viewPager.getCurrentItem()) {
            return;
        }
        if (innerListScrollListener != null) {
            // Gets the raw scroll, before clamping, even when the header is fixed.
            innerListScrollListener.onHeaderScrolled(scrollY);
        }
        if (headerScrollable) {
            // Clamped: a scroll of 900 with range 402 moves the header by 402, and a negative
            // overscroll moves it by 0.
            setHeaderScroll(Math.min(Math.max(scrollY, 0), getHeaderScrollRange()));
        }
    }

    @Override
    public void registerScrollable(int pageIndex, ScrollableView scrollable) {
        scrollables.put(pageIndex, scrollable);
        // Sizes the new list's placeholder right away, in case headerHeight changed before it
        // registered.
        scrollable.adjustEmptyHeaderHeight();
        if (pageIndex != viewPager.getCurrentItem()) {
            // A hidden page is brought to the shown header position; the current page drives the
            // header instead.
            syncScrollable(scrollable);
        }
    }

    private void syncPage(int position) {
        // Scans the entries for the one keyed by the selected position.
        for (int i = 0; i < scrollables.size(); i++) {
            if (scrollables.keyAt(i) != position) {
                continue;
            }
            ScrollableView scrollable = scrollables.valueAt(i);
            if (!syncScrollable(scrollable)) {
                // When no sync was needed, the page's own scroll moves the header at once.
                onInnerScroll(position, scrollable.getInnerScrollY());
            }
        }
    }

    /**
     * Brings a page to the header position shown now, unless both are past the header; true when
     * the page was asked to (it reports its scroll once it has taken it).
     */
    private boolean syncScrollable(ScrollableView scrollable) {
        int range = getHeaderScrollRange();
        // A scroll past the range shows the same header, so it compares as the range.
        int own = Math.min(scrollable.getInnerScrollY(), range);
        // Example with range 400: a header at 400 and a page at 900 match, so nothing is sent. A
        // header at 100 and a page at 0 differ, so the page gets syncScroll(100). A header at 400
        // and a page at 200 also sync, to 400.
        if (own != headerScroll && (headerScroll < range || scrollable.getInnerScrollY() < range)) {
            scrollable.syncScroll(headerScroll);
            return true;
        }
        return false;
    }

    private void setHeaderScroll(int scroll) {
        // Skipping an unchanged value avoids extra invalidates and listener calls.
        if (scroll == headerScroll) {
            return;
        }
        headerScroll = scroll;
        int headerTop = headerOffset - headerScroll;
        // Shifts the laid-out header by the difference instead of requesting a layout; onLayout
        // computes the same top.
        headerLayout.offsetTopAndBottom(headerTop - headerLayout.getTop());
        invalidate();
        if (headerScrollListener != null) {
            headerScrollListener.onHeaderScrolled(scroll);
        }
    }

    /**
     * Takes over a downward drag that starts on the fully shown header, for pull to refresh.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pulling = false;
                interceptingTouch = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A pull needs a refresh listener, a fully shown header, a touch that began on the
                // header, and a downward drag of more than three slops; slop 8 needs more than 24
                // px.
                if (refreshListener != null && headerScroll == 0 && downY < headerLayout.getBottom()
                        && event.getY() - downY > touchSlop * 3) {
                    pulling = true;
                    interceptingTouch = true;
                    // Returning true sends the rest of the gesture to onTouchEvent and cancels it
                    // for the children.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pulling) {
            int action = event.getActionMasked();
            // Refresh fires only on release; a cancel ends the pull without it.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                pulling = false;
                interceptingTouch = false;
                if (action == MotionEvent.ACTION_UP && refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }
            // Every event of a pull is consumed, so nothing underneath moves while pulling.
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * The pages' ViewPager; its swiping can be turned off.
     */
    public static class InnerPager extends ViewPager {
        private boolean scrollable = true;

        public InnerPager(Context context) {
            super(context);
        }

        public void setScrollable(boolean scrollable) {
            this.scrollable = scrollable;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            // With swiping off, touches are neither intercepted nor consumed here, so they reach
            // the pages' children.
            return scrollable && super.onInterceptTouchEvent(event);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return scrollable && super.onTouchEvent(event);
        }
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * A refresh listener that is also told when setPagerAdapter rebuilt the pages.
     */
    public interface OnReFreshListener extends OnRefreshListener {
        void onReload();
    }

    public interface OnHeaderScrollListener {
        /**
         * The header (or, for setOnInnerListScrollListener, the current page's list) scrolled to
         * scrollHeight pixels.
         */
        void onHeaderScrolled(int scrollHeight);
    }
}
