/*
 * Wraps a subclass-supplied scrollable view in a FrameLayout inside this LinearLayout. The
 * LinearLayout's orientation follows the scroll direction, and loading layouts sit before and/or
 * after the wrapper, hidden by negative padding. onInterceptTouchEvent decides when a drag starts
 * at an edge the child reports as ready. onTouchEvent and pullEvent then scroll this whole view by
 * half the finger travel and move State between PULL_TO_REFRESH and RELEASE_TO_REFRESH. On
 * release, setState drives the loading layouts and SmoothScrollRunnable animates the scroll,
 * calling the refresh listener once the refreshing view is in place. mode decides which layouts
 * exist, and currentMode records which edge the pull uses.
 */
package com.calravo.core.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.calravo.core.R;
import com.calravo.core.pulltorefresh.library.internal.FlipLoadingLayout;
import com.calravo.core.pulltorefresh.library.internal.LoadingLayout;
import com.calravo.core.pulltorefresh.library.internal.RotateLoadingLayout;
import com.calravo.core.utils.log.Logger;

/**
 * A view that wraps a scrollable view (T) and lets the user pull it past its start (or end) to
 * refresh: a loading layout follows the pull, and releasing past its size calls the
 * OnRefreshListener until onRefreshComplete().
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    static final String LOG_TAG = "PullToRefresh";

    /**
     * Divides finger travel into scroll distance and the view size into the maximum pull, so a
     * 300-pixel drag scrolls 150 pixels.
     */
    static final float FRICTION = 2.0f;

    /**
     * Default animation length returned by getPullToRefreshScrollDuration, which subclasses may
     * override.
     */
    public static final int SMOOTH_SCROLL_DURATION_MS = 200;
    public static final int SMOOTH_SCROLL_LONG_DURATION_MS = 325;

    /**
     * Bundle keys written by onSaveInstanceState and read back by onRestoreInstanceState;
     * STATE_SUPER holds the LinearLayout's own saved state.
     */
    static final String STATE_STATE = "ptr_state";
    static final String STATE_MODE = "ptr_mode";
    static final String STATE_CURRENT_MODE = "ptr_current_mode";
    static final String STATE_SCROLLING_REFRESHING_ENABLED = "ptr_disable_scrolling";
    static final String STATE_SHOW_REFRESHING_VIEW = "ptr_show_refreshing_view";
    static final String STATE_SUPER = "ptr_super";

    /**
     * Scaled touch slop from ViewConfiguration; travel along the scroll axis must exceed it before
     * a drag can start.
     */
    private int touchSlop;
    /**
     * The last points are updated only on DOWN, when a drag starts and on each dragged move; the
     * initial points are set on DOWN and are the anchor pullEvent measures from.
     */
    private float lastMotionX, lastMotionY;
    private float initialMotionX, initialMotionY;

    /**
     * Set by onInterceptTouchEvent when a pull begins and cleared on up, cancel or reset; while
     * set, the rest of the gesture is intercepted.
     */
    private boolean isBeingDragged = false;
    private State state = State.RESET;
    private Mode mode = Mode.getDefault();

    /**
     * For BOTH this is whichever edge the latest drag started from; otherwise updateUIForMode sets
     * it equal to mode.
     */
    private Mode currentMode;
    T refreshableView;
    /**
     * The direct child that the scroll moves; its size along the scroll axis is pinned to this
     * view's size by refreshRefreshableViewSize.
     */
    private FrameLayout refreshableViewWrapper;

    /**
     * When true, a refresh scrolls the loading layout into view and the listener fires only after
     * that scroll ends.
     */
    private boolean showViewWhileRefreshing = true;
    private boolean scrollingWhileRefreshingEnabled = false;
    /**
     * When true, a move must be larger along the scroll axis than across it to start a drag.
     */
    private boolean filterTouchEvents = true;
    private boolean overScrollEnabled = true;
    /**
     * When false, setHeaderScroll leaves layout visibility alone; onReset turns it back on.
     */
    private boolean layoutVisibilityChangesEnabled = true;

    /**
     * Created lazily on the first animated scroll and then reused by every SmoothScrollRunnable.
     */
    private Interpolator scrollAnimationInterpolator;
    private AnimationStyle loadingAnimationStyle = AnimationStyle.getDefault();

    private LoadingLayout headerLayout;
    private LoadingLayout footerLayout;

    private OnRefreshListener<T> onRefreshListener;

    /**
     * Only one animation runs at a time; starting a new one stops this one first.
     */
    private SmoothScrollRunnable currentSmoothScrollRunnable;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        super(context);
        this.mode = mode;
        init(context, null);
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle) {
        super(context);
        this.mode = mode;
        loadingAnimationStyle = animStyle;
        init(context, null);
    }

    /**
     * Children added here, from XML or from code, go into the refreshable view, because this
     * layout's own children are the wrapper and loading layouts, which are added through
     * addViewInternal. A refreshable view that is not a ViewGroup makes this throw.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        final T refreshableView = getRefreshableView();
        if (refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
    }

    public final Mode getCurrentMode() {
        return currentMode;
    }

    public final Mode getMode() {
        return mode;
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final boolean getShowViewWhileRefreshing() {
        return showViewWhileRefreshing;
    }

    public final State getState() {
        return state;
    }

    public final boolean isPullToRefreshEnabled() {
        return mode.permitsPullToRefresh();
    }

    public final boolean isPullToRefreshOverScrollEnabled() {
        // Both this view's flag and the refreshable view's platform over-scroll setting, as
        // OverscrollHelper reports it, must allow over-scroll.
        return overScrollEnabled && OverscrollHelper.isAndroidOverScrollEnabled(refreshableView);
    }

    public final boolean isRefreshing() {
        return state == State.REFRESHING || state == State.MANUAL_REFRESHING;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // DISABLED and MANUAL_REFRESH_ONLY never intercept, so touches always go to the child.
        if (!isPullToRefreshEnabled()) {
            return false;
        }

        final int action = event.getAction();

        // Ending the drag here lets the next gesture start fresh; returning false lets the child
        // receive the up or cancel.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            isBeingDragged = false;
            return false;
        }

        // Once a drag has started, every later event of the gesture is taken from the child.
        if (action != MotionEvent.ACTION_DOWN && isBeingDragged) {
            return true;
        }

        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                // Scrolling while refreshing is off: eat the move.
                if (!scrollingWhileRefreshingEnabled && isRefreshing()) {
                    return true;
                }

                // A drag can only start while the child reports it is at an edge the mode allows.
                if (isReadyForPull()) {
                    final float y = event.getY(), x = event.getX();
                    final float diff, oppositeDiff, absDiff;

                    // lastMotion is not updated on moves before a drag starts, so diff is the
                    // total travel since DOWN along the scroll axis, and oppositeDiff is the
                    // travel across it.
                    switch (getPullToRefreshScrollDirection()) {
                        case HORIZONTAL:
                            diff = x - lastMotionX;
                            oppositeDiff = y - lastMotionY;
                            break;
                        case VERTICAL:
                        default:
                            diff = y - lastMotionY;
                            oppositeDiff = x - lastMotionX;
                            break;
                    }
                    absDiff = Math.abs(diff);

                    // With touchSlop 16, a move 20 down and 5 sideways passes (20 > 16, 20 > 5). A
                    // move 20 down and 25 sideways is left to the child while filtering is on.
                    if (absDiff > touchSlop && (!filterTouchEvents || absDiff > Math.abs(oppositeDiff))) {
                        // A positive diff means the finger moved down or right, pulling the header
                        // at the start edge; recording the point here makes it the base for the
                        // first dragged move.
                        if (mode.showHeaderLoadingLayout() && diff >= 1f && isReadyForPullStart()) {
                            lastMotionY = y;
                            lastMotionX = x;
                            isBeingDragged = true;
                            if (mode == Mode.BOTH) {
                                currentMode = Mode.PULL_FROM_START;
                            }
                        } else if (mode.showFooterLoadingLayout() && diff <= -1f && isReadyForPullEnd()) {
                            lastMotionY = y;
                            lastMotionX = x;
                            isBeingDragged = true;
                            if (mode == Mode.BOTH) {
                                currentMode = Mode.PULL_FROM_END;
                            }
                        }
                    }
                }
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                // The anchor is only reset when a pull is possible; otherwise the earlier points
                // stay as they are.
                if (isReadyForPull()) {
                    lastMotionY = initialMotionY = event.getY();
                    lastMotionX = initialMotionX = event.getX();
                    isBeingDragged = false;
                }
                break;
            }
        }

        return isBeingDragged;
    }

    public final void onRefreshComplete() {
        // Does nothing unless a refresh is running; RESET goes through onReset, which hides the
        // layouts and animates back to 0.
        if (isRefreshing()) {
            setState(State.RESET);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Same early rejection as interception, so disabled modes never consume touches.
        if (!isPullToRefreshEnabled()) {
            return false;
        }

        // Touches while refreshing with scrolling off are eaten.
        if (!scrollingWhileRefreshingEnabled && isRefreshing()) {
            return true;
        }

        // A DOWN on a screen edge is declined and left to other handlers.
        if (event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                // Each dragged move only records the newest point; pullEvent recomputes the whole
                // scroll from initialMotion, not from the previous move.
                if (isBeingDragged) {
                    lastMotionY = event.getY();
                    lastMotionX = event.getX();
                    pullEvent();
                    return true;
                }
                break;
            }

            case MotionEvent.ACTION_DOWN: {
                // Claiming DOWN when a pull is possible records the anchor so later moves measure
                // from it.
                if (isReadyForPull()) {
                    lastMotionY = initialMotionY = event.getY();
                    lastMotionX = initialMotionX = event.getX();
                    return true;
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                if (isBeingDragged) {
                    // The drag ends on release whatever happens next.
                    isBeingDragged = false;

                    // The release becomes a refresh only if the pull passed the layout size and a
                    // listener exists; without a listener even a long pull just resets. True asks
                    // onRefreshing to scroll.
                    if (state == State.RELEASE_TO_REFRESH && null != onRefreshListener) {
                        setState(State.REFRESHING, true);
                        return true;
                    }

                    // Refreshing already: scroll back to show the refreshing view.
                    if (isRefreshing()) {
                        smoothScrollTo(0);
                        return true;
                    }

                    // Otherwise settle back.
                    setState(State.RESET);
                    return true;
                }
                break;
            }
        }

        return false;
    }

    public final void setScrollingWhileRefreshingEnabled(boolean allowScrollingWhileRefreshing) {
        scrollingWhileRefreshingEnabled = allowScrollingWhileRefreshing;
    }

    @Override
    public void setLongClickable(boolean longClickable) {
        getRefreshableView().setLongClickable(longClickable);
    }

    /**
     * Setting the same mode is a no-op; a new mode re-adds the layouts, recomputes padding and
     * resets currentMode.
     */
    public final void setMode(Mode mode) {
        if (mode != this.mode) {
            Logger.d(LOG_TAG, "Setting mode to: " + mode);
            this.mode = mode;
            updateUIForMode();
        }
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public final void setRefreshing() {
        setRefreshing(true);
    }

    public final void setRefreshing(boolean doScroll) {
        // Ignored while already refreshing. With doScroll false, onRefreshing calls the listener
        // at once without moving the view.
        if (!isRefreshing()) {
            setState(State.MANUAL_REFRESHING, doScroll);
        }
    }

    /**
     * @return the direction the view scrolls (and so is pulled) in
     */
    public abstract Orientation getPullToRefreshScrollDirection();

    /**
     * Stores the state and runs its hook. REFRESHING and MANUAL_REFRESHING read params[0] as
     * doScroll, so callers must pass it for those states. OVERSCROLLING is only stored.
     */
    final void setState(State state, final boolean... params) {
        this.state = state;
        Logger.d(LOG_TAG, "State: " + this.state.name());

        switch (this.state) {
            case RESET:
                onReset();
                break;
            case PULL_TO_REFRESH:
                onPullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                onReleaseToRefresh();
                break;
            case REFRESHING:
            case MANUAL_REFRESHING:
                onRefreshing(params[0]);
                break;
            case OVERSCROLLING:
                break;
        }
    }

    protected final void addViewInternal(View child, int index, ViewGroup.LayoutParams params) {
        // Bypasses the redirecting addView above so the child lands in this LinearLayout itself.
        super.addView(child, index, params);
    }

    protected final void addViewInternal(View child, ViewGroup.LayoutParams params) {
        // Index -1 appends after the existing children.
        super.addView(child, -1, params);
    }

    protected LoadingLayout createLoadingLayout(Context context, Mode mode, TypedArray attrs) {
        // The animation style chooses the layout class; the layout starts invisible so nothing
        // shows until setHeaderScroll scrolls toward it.
        LoadingLayout layout = loadingAnimationStyle.createLoadingLayout(context, mode,
                getPullToRefreshScrollDirection(), attrs);
        layout.setVisibility(View.INVISIBLE);
        return layout;
    }

    /**
     * The proxy over the header and/or footer the current mode shows.
     */
    protected LoadingLayoutProxy createLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        // A layout is included only if both the flag asks for it and the mode shows it;
        // PULL_FROM_START with includeEnd true still yields only the header.
        LoadingLayoutProxy proxy = new LoadingLayoutProxy();
        if (includeStart && mode.showHeaderLoadingLayout()) {
            proxy.addLayout(headerLayout);
        }
        if (includeEnd && mode.showFooterLoadingLayout()) {
            proxy.addLayout(footerLayout);
        }
        return proxy;
    }

    /**
     * Makes the view to wrap.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected final void disableLoadingLayoutVisibilityChanges() {
        // Stays off until the next onReset re-enables it.
        layoutVisibilityChangesEnabled = false;
    }

    protected final LoadingLayout getFooterLayout() {
        return footerLayout;
    }

    protected final int getFooterSize() {
        // The footer's content size is the release threshold in pullEvent and the distance
        // onRefreshing scrolls to; the same holds for the header below.
        return footerLayout.getContentSize();
    }

    protected final LoadingLayout getHeaderLayout() {
        return headerLayout;
    }

    protected final int getHeaderSize() {
        return headerLayout.getContentSize();
    }

    /**
     * Subclasses may override this to change every smoothScrollTo that takes no explicit duration.
     */
    protected int getPullToRefreshScrollDuration() {
        return SMOOTH_SCROLL_DURATION_MS;
    }

    protected FrameLayout getRefreshableViewWrapper() {
        return refreshableViewWrapper;
    }

    /**
     * Lets subclasses read their own attributes of the PullToRefresh styleable.
     */
    protected void handleStyledAttributes(TypedArray a) {
    }

    /**
     * The subclass reports whether its view is scrolled to the end; isReadyForPull combines this
     * with isReadyForPullStart according to mode.
     */
    protected abstract boolean isReadyForPullEnd();

    protected abstract boolean isReadyForPullStart();

    /**
     * Receives the same Bundle that onPtrSaveInstanceState filled, after the base class has
     * restored its own keys.
     */
    protected void onPtrRestoreInstanceState(Bundle savedInstanceState) {
    }

    /**
     * Runs before the base class writes its keys, so a subclass key with the same name as a base
     * key is overwritten.
     */
    protected void onPtrSaveInstanceState(Bundle saveState) {
    }

    protected void onPullToRefresh() {
        // Only the layout on the edge being pulled changes; other values of currentMode do
        // nothing.
        switch (currentMode) {
            case PULL_FROM_END:
                footerLayout.pullToRefresh();
                break;
            case PULL_FROM_START:
                headerLayout.pullToRefresh();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the refreshing state, scrolls to the loading layout when asked, and calls the
     * listener.
     */
    protected void onRefreshing(final boolean doScroll) {
        // Every layout the mode shows gets the refreshing appearance, not only the pulled one.
        if (mode.showHeaderLoadingLayout()) {
            headerLayout.refreshing();
        }
        if (mode.showFooterLoadingLayout()) {
            footerLayout.refreshing();
        }

        if (doScroll) {
            if (showViewWhileRefreshing) {
                OnSmoothScrollFinishedListener listener = new OnSmoothScrollFinishedListener() {
                    @Override
                    public void onSmoothScrollFinished() {
                        callRefreshListener();
                    }
                };
                // PULL_FROM_END and MANUAL_REFRESH_ONLY scroll by the footer size (positive);
                // every other case scrolls by the negative header size, so a 120-pixel header
                // gives smoothScrollTo(-120).
                switch (currentMode) {
                    case MANUAL_REFRESH_ONLY:
                    case PULL_FROM_END:
                        smoothScrollTo(getFooterSize(), listener);
                        break;
                    default:
                    case PULL_FROM_START:
                        smoothScrollTo(-getHeaderSize(), listener);
                        break;
                }
            } else {
                // The view returns to its rest position, and no finished-listener is passed on
                // this path.
                smoothScrollTo(0);
            }
        } else {
            // Without a scroll, the listener is called right away.
            callRefreshListener();
        }
    }

    protected void onReleaseToRefresh() {
        switch (currentMode) {
            case PULL_FROM_END:
                footerLayout.releaseToRefresh();
                break;
            case PULL_FROM_START:
                headerLayout.releaseToRefresh();
                break;
            default:
                break;
        }
    }

    /**
     * Resets the layouts and scrolls back.
     */
    protected void onReset() {
        // Also ends any drag. Scroll value 0 is the rest position where the padding hides both
        // layouts, and setHeaderScroll at 0 makes them invisible.
        isBeingDragged = false;
        layoutVisibilityChangesEnabled = true;

        headerLayout.reset();
        footerLayout.reset();

        smoothScrollTo(0);
    }

    @Override
    protected final void onRestoreInstanceState(Parcelable state) {
        // Only Bundles are unpacked; any other Parcelable goes straight to the superclass.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;

            // setMode runs before currentMode is restored because setMode overwrites currentMode.
            // Missing keys read 0, which maps to DISABLED for mode and RESET for state.
            setMode(Mode.mapIntToValue(bundle.getInt(STATE_MODE, 0)));
            currentMode = Mode.mapIntToValue(bundle.getInt(STATE_CURRENT_MODE, 0));

            scrollingWhileRefreshingEnabled = bundle.getBoolean(STATE_SCROLLING_REFRESHING_ENABLED, false);
            showViewWhileRefreshing = bundle.getBoolean(STATE_SHOW_REFRESHING_VIEW, true);

            // The superclass state is restored before any refresh restarts.
            super.onRestoreInstanceState(bundle.getParcelable(STATE_SUPER));

            State viewState = State.mapIntToValue(bundle.getInt(STATE_STATE, 0));
            // Only a refresh is resumed, scrolled back into view with doScroll true; pull and
            // release states are dropped.
            if (viewState == State.REFRESHING || viewState == State.MANUAL_REFRESHING) {
                setState(viewState, true);
            }

            onPtrRestoreInstanceState(bundle);
            return;
        }

        super.onRestoreInstanceState(state);
    }

    @Override
    protected final Parcelable onSaveInstanceState() {
        // Everything saved here is wrapped in one Bundle, with the superclass state nested under
        // STATE_SUPER.
        Bundle bundle = new Bundle();

        onPtrSaveInstanceState(bundle);

        bundle.putInt(STATE_STATE, state.getIntValue());
        bundle.putInt(STATE_MODE, mode.getIntValue());
        bundle.putInt(STATE_CURRENT_MODE, currentMode.getIntValue());
        bundle.putBoolean(STATE_SCROLLING_REFRESHING_ENABLED, scrollingWhileRefreshingEnabled);
        bundle.putBoolean(STATE_SHOW_REFRESHING_VIEW, showViewWhileRefreshing);
        bundle.putParcelable(STATE_SUPER, super.onSaveInstanceState());

        return bundle;
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The loading layout sizes and padding depend on this view's size, so both are recomputed
        // whenever it changes.
        super.onSizeChanged(w, h, oldw, oldh);

        // The loading layouts are sized from this view.
        refreshLoadingViewsSize();

        // The refreshable view is as big as this view.
        refreshRefreshableViewSize(w, h);

        // The layout request is posted so it runs after the current pass and picks up the new
        // padding and layout params.
        post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });
    }

    /**
     * Hides the loading layouts behind negative padding.
     */
    protected final void refreshLoadingViewsSize() {
        // With a vertical height of 800, the maximum pull is 400 and layouts are 480 high with top
        // padding -480. The 20% margin keeps even a full 400-pixel pull inside the layout.
        final int maximumPullScroll = (int) (getMaximumPullScroll() * 1.2f);

        int pLeft = getPaddingLeft();
        int pTop = getPaddingTop();
        int pRight = getPaddingRight();
        int pBottom = getPaddingBottom();

        // Only sides along the scroll axis are changed, and a side whose layout the mode hides
        // gets 0; the other padding is kept.
        switch (getPullToRefreshScrollDirection()) {
            case HORIZONTAL:
                if (mode.showHeaderLoadingLayout()) {
                    headerLayout.setWidth(maximumPullScroll);
                    pLeft = -maximumPullScroll;
                } else {
                    pLeft = 0;
                }
                if (mode.showFooterLoadingLayout()) {
                    footerLayout.setWidth(maximumPullScroll);
                    pRight = -maximumPullScroll;
                } else {
                    pRight = 0;
                }
                break;

            case VERTICAL:
                if (mode.showHeaderLoadingLayout()) {
                    headerLayout.setHeight(maximumPullScroll);
                    pTop = -maximumPullScroll;
                } else {
                    pTop = 0;
                }
                if (mode.showFooterLoadingLayout()) {
                    footerLayout.setHeight(maximumPullScroll);
                    pBottom = -maximumPullScroll;
                } else {
                    pBottom = 0;
                }
                break;
        }

        Logger.d(LOG_TAG, String.format("Setting Padding. L: %d, T: %d, R: %d, B: %d", pLeft, pTop, pRight, pBottom));
        setPadding(pLeft, pTop, pRight, pBottom);
    }

    protected final void refreshRefreshableViewSize(int width, int height) {
        // The wrapper gets this view's exact size along the scroll axis, and a layout pass is
        // requested only when the value actually changes.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) refreshableViewWrapper.getLayoutParams();

        switch (getPullToRefreshScrollDirection()) {
            case HORIZONTAL:
                if (lp.width != width) {
                    lp.width = width;
                    refreshableViewWrapper.requestLayout();
                }
                break;
            case VERTICAL:
                if (lp.height != height) {
                    lp.height = height;
                    refreshableViewWrapper.requestLayout();
                }
                break;
        }
    }

    /**
     * Scrolls this view to show part of the header (negative) or footer (positive), within the
     * maximum pull.
     */
    protected final void setHeaderScroll(int value) {
        Logger.d(LOG_TAG, "setHeaderScroll: " + value);

        // The value is clamped to the maximum pull: with a height of 800, the limit is ±400, so
        // -650 becomes -400.
        final int maximumPullScroll = getMaximumPullScroll();
        value = Math.min(maximumPullScroll, Math.max(-maximumPullScroll, value));

        // A negative value shows the header and a positive one the footer; only 0 hides both, so
        // the other side keeps whatever visibility it had.
        if (layoutVisibilityChangesEnabled) {
            if (value < 0) {
                headerLayout.setVisibility(View.VISIBLE);
            } else if (value > 0) {
                footerLayout.setVisibility(View.VISIBLE);
            } else {
                headerLayout.setVisibility(View.INVISIBLE);
                footerLayout.setVisibility(View.INVISIBLE);
            }
        }

        // This scrolls the whole LinearLayout, moving the wrapper and both layouts together.
        switch (getPullToRefreshScrollDirection()) {
            case VERTICAL:
                scrollTo(0, value);
                break;
            case HORIZONTAL:
                scrollTo(value, 0);
                break;
        }
    }

    protected final void smoothScrollTo(int scrollValue) {
        smoothScrollTo(scrollValue, getPullToRefreshScrollDuration());
    }

    /**
     * The listener runs when the animation reaches its target, or at once if the view is already
     * there.
     */
    protected final void smoothScrollTo(int scrollValue, OnSmoothScrollFinishedListener listener) {
        smoothScrollTo(scrollValue, getPullToRefreshScrollDuration(), 0, listener);
    }

    /**
     * Puts the header and footer in place for the current mode.
     */
    protected void updateUIForMode() {
        // Each layout is removed before being re-added so it never has two parents or appears
        // twice. The header goes at index 0 before the wrapper, and the footer is appended after
        // it. currentMode is set last: BOTH starts from PULL_FROM_START and any other mode is used
        // as is.
        final LinearLayout.LayoutParams lp = getLoadingLayoutLayoutParams();

        if (this == headerLayout.getParent()) {
            removeView(headerLayout);
        }
        if (mode.showHeaderLoadingLayout()) {
            addViewInternal(headerLayout, 0, lp);
        }

        if (this == footerLayout.getParent()) {
            removeView(footerLayout);
        }
        if (mode.showFooterLoadingLayout()) {
            addViewInternal(footerLayout, lp);
        }

        // Recomputed because the set of shown sides, and so the negative padding, may have
        // changed.
        refreshLoadingViewsSize();

        // The manual-refresh mode refreshes from the end; others from the start.
        currentMode = (mode != Mode.BOTH) ? mode : Mode.PULL_FROM_START;
    }

    private void addRefreshableView(Context context, T refreshableView) {
        // The refreshable view fills the wrapper; the wrapper starts as MATCH_PARENT and is later
        // fixed to exact pixels by refreshRefreshableViewSize.
        refreshableViewWrapper = new FrameLayout(context);
        refreshableViewWrapper.addView(refreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        addViewInternal(refreshableViewWrapper, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
    }

    private void callRefreshListener() {
        // With no listener set, a refresh only changes the UI.
        if (null != onRefreshListener) {
            onRefreshListener.onRefresh(this);
        }
    }

    @SuppressWarnings("deprecation")
    private void init(Context context, AttributeSet attrs) {
        // getPullToRefreshScrollDirection is called from the constructor, before subclass fields
        // are initialized, so subclasses must answer without relying on their own fields.
        switch (getPullToRefreshScrollDirection()) {
            case HORIZONTAL:
                setOrientation(LinearLayout.HORIZONTAL);
                break;
            case VERTICAL:
            default:
                setOrientation(LinearLayout.VERTICAL);
                break;
        }

        setGravity(Gravity.CENTER);

        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();

        // A null attrs is accepted, as the Context(Context) constructors pass; then only theme
        // defaults apply.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);

        // An XML ptrMode overrides a mode given to the constructor, because init runs after that
        // assignment.
        if (a.hasValue(R.styleable.PullToRefresh_ptrMode)) {
            mode = Mode.mapIntToValue(a.getInteger(R.styleable.PullToRefresh_ptrMode, 0));
        }

        if (a.hasValue(R.styleable.PullToRefresh_ptrAnimationStyle)) {
            loadingAnimationStyle = AnimationStyle.mapIntToValue(a.getInteger(
                    R.styleable.PullToRefresh_ptrAnimationStyle, 0));
        }

        // The refreshable view is added first, so it is the child the header is later inserted
        // before.
        refreshableView = createRefreshableView(context, attrs);
        addRefreshableView(context, refreshableView);

        headerLayout = createLoadingLayout(context, Mode.PULL_FROM_START, a);
        footerLayout = createLoadingLayout(context, Mode.PULL_FROM_END, a);

        // The current background attribute wins; the deprecated one is read, and logged, only when
        // the current one is absent.
        if (a.hasValue(R.styleable.PullToRefresh_ptrRefreshableViewBackground)) {
            Drawable background = a.getDrawable(R.styleable.PullToRefresh_ptrRefreshableViewBackground);
            if (null != background) {
                refreshableView.setBackgroundDrawable(background);
            }
        } else if (a.hasValue(R.styleable.PullToRefresh_ptrAdapterViewBackground)) {
            com.calravo.core.pulltorefresh.library.internal.DeprecationLogger.logDeprecatedAttr(
                    "ptrAdapterViewBackground", "ptrRefreshableViewBackground");
            Drawable background = a.getDrawable(R.styleable.PullToRefresh_ptrAdapterViewBackground);
            if (null != background) {
                refreshableView.setBackgroundDrawable(background);
            }
        }

        if (a.hasValue(R.styleable.PullToRefresh_ptrOverScroll)) {
            overScrollEnabled = a.getBoolean(R.styleable.PullToRefresh_ptrOverScroll, true);
        }

        if (a.hasValue(R.styleable.PullToRefresh_ptrScrollingWhileRefreshingEnabled)) {
            scrollingWhileRefreshingEnabled = a.getBoolean(
                    R.styleable.PullToRefresh_ptrScrollingWhileRefreshingEnabled, false);
        }

        // Let the subclass read its attributes.
        handleStyledAttributes(a);
        a.recycle();

        // Placed last because it needs both loading layouts and the final mode.
        updateUIForMode();
    }

    private boolean isReadyForPull() {
        // BOTH is ready at either edge; DISABLED and MANUAL_REFRESH_ONLY are never ready for a
        // pull.
        switch (mode) {
            case PULL_FROM_START:
                return isReadyForPullStart();
            case PULL_FROM_END:
                return isReadyForPullEnd();
            case BOTH:
                return isReadyForPullEnd() || isReadyForPullStart();
            default:
                return false;
        }
    }

    /**
     * Moves the view with the pull and switches between pull and release states.
     */
    private void pullEvent() {
        final int newScrollValue;
        final int itemDimension;
        final float initialMotionValue, lastMotionValue;

        // Only the coordinate along the scroll axis matters; the other is ignored.
        switch (getPullToRefreshScrollDirection()) {
            case HORIZONTAL:
                initialMotionValue = initialMotionX;
                lastMotionValue = lastMotionX;
                break;
            case VERTICAL:
            default:
                initialMotionValue = initialMotionY;
                lastMotionValue = lastMotionY;
                break;
        }

        switch (currentMode) {
            case PULL_FROM_END:
                // The distance is measured from the initial touch, so the scroll is absolute.
                // Clamping at 0 keeps a footer pull from turning into a header scroll when the
                // finger moves back past its start.
                newScrollValue = Math.round(Math.max(initialMotionValue - lastMotionValue, 0) / FRICTION);
                itemDimension = getFooterSize();
                break;
            case PULL_FROM_START:
            default:
                // From the start edge, y going from 100 to 400 gives min(-300, 0) = -300, divided
                // by 2 = -150.
                newScrollValue = Math.round(Math.min(initialMotionValue - lastMotionValue, 0) / FRICTION);
                itemDimension = getHeaderSize();
                break;
        }

        setHeaderScroll(newScrollValue);

        // While refreshing, the view still follows the finger, but states and layout animations
        // are left alone.
        if (newScrollValue != 0 && !isRefreshing()) {
            // max(1, ...) avoids division by zero before the layout is measured. A -150 scroll
            // with a 120-pixel header gives scale 1.25.
            float scale = Math.abs(newScrollValue) / (float) Math.max(1, itemDimension);
            switch (currentMode) {
                case PULL_FROM_END:
                    footerLayout.onPull(scale);
                    break;
                case PULL_FROM_START:
                default:
                    headerLayout.onPull(scale);
                    break;
            }

            // With a 120-pixel layout, |value| 120 gives PULL_TO_REFRESH and 121 gives
            // RELEASE_TO_REFRESH. Only PULL_TO_REFRESH can advance to release, and moving back
            // under the threshold returns to pull.
            if (state != State.PULL_TO_REFRESH && itemDimension >= Math.abs(newScrollValue)) {
                setState(State.PULL_TO_REFRESH);
            } else if (state == State.PULL_TO_REFRESH && itemDimension < Math.abs(newScrollValue)) {
                setState(State.RELEASE_TO_REFRESH);
            }
        }
    }

    private LinearLayout.LayoutParams getLoadingLayoutLayoutParams() {
        // WRAP_CONTENT along the scroll axis lets the size set by setHeight or setWidth decide the
        // layout's extent.
        switch (getPullToRefreshScrollDirection()) {
            case HORIZONTAL:
                return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
            case VERTICAL:
            default:
                return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    private int getMaximumPullScroll() {
        // Half the view size along the scroll axis; it is 0 before the first layout, which clamps
        // all scrolling to 0.
        switch (getPullToRefreshScrollDirection()) {
            case HORIZONTAL:
                return Math.round(getWidth() / FRICTION);
            case VERTICAL:
            default:
                return Math.round(getHeight() / FRICTION);
        }
    }

    private void smoothScrollTo(int scrollValue, long duration) {
        smoothScrollTo(scrollValue, duration, 0, null);
    }

    private void smoothScrollTo(int newScrollValue, long duration, long delayMillis,
                                OnSmoothScrollFinishedListener listener) {
        // A running animation is stopped first so two runnables never fight over the scroll
        // position.
        if (null != currentSmoothScrollRunnable) {
            currentSmoothScrollRunnable.stop();
        }

        final int oldScrollValue;
        switch (getPullToRefreshScrollDirection()) {
            case HORIZONTAL:
                oldScrollValue = getScrollX();
                break;
            case VERTICAL:
            default:
                oldScrollValue = getScrollY();
                break;
        }

        // No runnable is made when the target is already reached.
        if (oldScrollValue != newScrollValue) {
            if (null == scrollAnimationInterpolator) {
                scrollAnimationInterpolator = new DecelerateInterpolator();
            }
            // The runnable copies the interpolator when constructed, which is why it is created
            // above first.
            currentSmoothScrollRunnable = new SmoothScrollRunnable(oldScrollValue, newScrollValue, duration, listener);

            if (delayMillis > 0) {
                postDelayed(currentSmoothScrollRunnable, delayMillis);
            } else {
                post(currentSmoothScrollRunnable);
            }
        } else if (listener != null) {
            // Already there.
            listener.onSmoothScrollFinished();
        }
    }

    /**
     * Chooses which LoadingLayout class the header and footer use; an unknown XML value maps to
     * ROTATE.
     */
    public static enum AnimationStyle {
        ROTATE,
        FLIP;

        static AnimationStyle getDefault() {
            return ROTATE;
        }

        static AnimationStyle mapIntToValue(int modeInt) {
            switch (modeInt) {
                case 0x0:
                default:
                    return ROTATE;
                case 0x1:
                    return FLIP;
            }
        }

        LoadingLayout createLoadingLayout(Context context, Mode mode, Orientation scrollDirection, TypedArray attrs) {
            switch (this) {
                case ROTATE:
                default:
                    return new RotateLoadingLayout(context, mode, scrollDirection, attrs);
                case FLIP:
                    return new FlipLoadingLayout(context, mode, scrollDirection, attrs);
            }
        }
    }

    /**
     * The int values are what the ptrMode attribute and the saved Bundle carry.
     */
    public static enum Mode {

        /** No pull to refresh. */
        DISABLED(0x0),
        /** Pull from the start (top or left). */
        PULL_FROM_START(0x1),
        /** Pull from the end (bottom or right). */
        PULL_FROM_END(0x2),
        /** Pull from either end. */
        BOTH(0x3),
        /** No pull; refreshing only through setRefreshing(). */
        MANUAL_REFRESH_ONLY(0x4);

        /**
         * An unknown value falls back to PULL_FROM_START, while 0 maps to DISABLED.
         */
        static Mode mapIntToValue(final int modeInt) {
            for (Mode value : Mode.values()) {
                if (modeInt == value.getIntValue()) {
                    return value;
                }
            }
            return getDefault();
        }

        static Mode getDefault() {
            return PULL_FROM_START;
        }

        private int intValue;

        Mode(int modeInt) {
            intValue = modeInt;
        }

        boolean permitsPullToRefresh() {
            // Returning false makes both touch methods bail out at once, so these modes never
            // react to touches.
            return !(this == DISABLED || this == MANUAL_REFRESH_ONLY);
        }

        public boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        public boolean showFooterLoadingLayout() {
            // MANUAL_REFRESH_ONLY still gets a footer so a manual refresh has a layout to scroll
            // to.
            return this == PULL_FROM_END || this == BOTH || this == MANUAL_REFRESH_ONLY;
        }

        int getIntValue() {
            return intValue;
        }
    }

    /**
     * Called when the last item of the list becomes visible.
     */
    public static interface OnLastItemVisibleListener {
        public void onLastItemVisible();
    }

    /**
     * Called when the item a set number of positions before the end becomes visible, so the next
     * page can load before the user reaches the end.
     */
    public static interface OnBackWardPositionVisibleListener {
        public void onBackWardPositionVisible();
    }

    /**
     * Called when a refresh starts (pull released or setRefreshing()).
     */
    public static interface OnRefreshListener<V extends View> {
        public void onRefresh(final PullToRefreshBase<V> refreshView);
    }

    public static enum Orientation {
        VERTICAL, HORIZONTAL;
    }

    /**
     * The int codes are only used to save and restore the state; an unknown code restores as
     * RESET.
     */
    public static enum State {

        RESET(0x0),
        PULL_TO_REFRESH(0x1),
        RELEASE_TO_REFRESH(0x2),
        REFRESHING(0x8),
        MANUAL_REFRESHING(0x9),
        OVERSCROLLING(0x10);

        static State mapIntToValue(final int stateInt) {
            for (State value : State.values()) {
                if (stateInt == value.getIntValue()) {
                    return value;
                }
            }
            return RESET;
        }

        private int intValue;

        State(int intValue) {
            this.intValue = intValue;
        }

        int getIntValue() {
            return intValue;
        }
    }

    /**
     * The first run only records the start time; each later frame, about 16 ms apart, moves the
     * scroll one interpolated step until it reaches the target or stop() is called.
     */
    final class SmoothScrollRunnable implements Runnable {
        private final Interpolator interpolator;
        private final int scrollToY;
        private final int scrollFromY;
        private final long duration;
        private OnSmoothScrollFinishedListener listener;

        private boolean continueRunning = true;
        private long startTime = -1;
        private int currentY = -1;

        public SmoothScrollRunnable(int fromY, int toY, long duration, OnSmoothScrollFinishedListener listener) {
            scrollFromY = fromY;
            scrollToY = toY;
            interpolator = scrollAnimationInterpolator;
            this.duration = duration;
            this.listener = listener;
        }

        @Override
        public void run() {
            if (startTime == -1) {
                startTime = System.currentTimeMillis();
            } else {
                // With a 200 ms duration and 100 ms elapsed, the normalized time is 500, so 0.5.
                // DecelerateInterpolator gives 0.75, so from 0 to -120 the delta is 90 and the
                // scroll is -90.
                long normalizedTime = (1000 * (System.currentTimeMillis() - startTime)) / Math.max(1, duration);
                // Clamping to 0..1000 makes the final fraction exactly 1, so currentY lands on
                // scrollToY and the loop ends.
                normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);

                final int deltaY = Math.round((scrollFromY - scrollToY)
                        * interpolator.getInterpolation(normalizedTime / 1000f));
                currentY = scrollFromY - deltaY;
                setHeaderScroll(currentY);
            }

            // The listener runs only from the frame that reaches the target; after stop() removes
            // the pending callback, no further frame runs.
            if (continueRunning && scrollToY != currentY) {
                postDelayed(this, 16);
            } else if (null != listener) {
                listener.onSmoothScrollFinished();
            }
        }

        public void stop() {
            // Clearing the flag also stops a frame that is already running from posting another.
            continueRunning = false;
            removeCallbacks(this);
        }
    }

    /**
     * Called when an animated scroll reaches its target, or at once when the view is already
     * there.
     */
    static interface OnSmoothScrollFinishedListener {
        void onSmoothScrollFinished();
    }
}
