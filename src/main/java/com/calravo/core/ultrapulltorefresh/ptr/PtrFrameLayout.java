/*
 * Lays out a header above a content view and moves both by a vertical offset kept in a
 * PtrIndicator. The offset changes by touch in dispatchTouchEvent and by ScrollChecker animations,
 * and both go through movePos and updatePos. These move the status from INIT to PREPARE when the
 * header leaves the top, then to LOADING when the refresh point is passed: on release, or during
 * the drag in pull-to-refresh mode. After refreshComplete the status returns to INIT once the
 * header is back. PtrUIHandlers hear every state change and position update; the single PtrHandler
 * decides whether a pull may start and is told when refreshing begins.
 */
package com.calravo.core.ultrapulltorefresh.ptr;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.calravo.core.R;
import com.calravo.core.ultrapulltorefresh.ptr.indicator.PtrIndicator;
import com.calravo.core.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * A layout with a header above its content: pulling the content down (when the PtrHandler says
 * it is at its top) shows the header, and releasing past the refresh offset starts a refresh
 * that lasts until refreshComplete(). Attributes: the PtrFrameLayout styleable.
 */
public class PtrFrameLayout extends ViewGroup {

    /**
     * The status runs INIT, then PREPARE once pulled, LOADING while refreshing, COMPLETE after
     * refreshComplete until the header is back at the top, then INIT again. A PREPARE pull that
     * returns to the top without refreshing goes straight back to INIT.
     */
    public static final byte PTR_STATUS_INIT = 1;
    public static final byte PTR_STATUS_PREPARE = 2;
    public static final byte PTR_STATUS_LOADING = 3;
    public static final byte PTR_STATUS_COMPLETE = 4;

    private static final String TAG = "PtrFrameLayout";
    /** The scroll steps once a frame. */
    private static final long FRAME_DELAY_MS = 16;

    private byte status = PTR_STATUS_INIT;

    private int headerId = 0;
    private int containerId = 0;
    /**
     * Scroll time in ms for ordinary closes and for settling at the keep-header offset.
     */
    private int durationToClose = 200;
    /**
     * The slower scroll time, used to close the header after a refresh, or during one when the
     * header is not kept.
     */
    private int durationToCloseHeader = 1000;
    private boolean keepHeaderWhenRefresh = true;
    private boolean pullToRefresh = false;
    /**
     * Read only in refreshComplete.
     */
    private boolean enabledNextPtrAtOnce = false;
    private boolean refreshEnabled = true;

    private View headerView;
    protected View content;
    /**
     * The header's measured height plus its vertical margins, set in onMeasure and used to place
     * the header above the content.
     */
    private int headerHeight;

    private PtrHandler ptrHandler;
    private final List<PtrUIHandler> ptrUIHandlers = new ArrayList<PtrUIHandler>();
    private final PtrIndicator ptrIndicator = new PtrIndicator();
    private final ScrollChecker scrollChecker;

    private final int touchSlop;
    private float downX, downY;
    /**
     * Latched true once a gesture moves far enough vertically; cleared on each down and each
     * release.
     */
    private boolean pulling;
    /**
     * Whether children already got a synthetic cancel during this gesture.
     */
    private boolean hasSentCancelEvent;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.PtrFrameLayout, 0, 0);
        if (arr != null) {
            headerId = arr.getResourceId(R.styleable.PtrFrameLayout_ptr_header, headerId);
            containerId = arr.getResourceId(R.styleable.PtrFrameLayout_ptr_content, containerId);
            // Resistance defaults to 1.7 and the refresh ratio to 1.2 when unset; the other fields
            // keep their initial values as defaults.
            ptrIndicator.setResistance(arr.getFloat(R.styleable.PtrFrameLayout_ptr_resistance, 1.7f));
            durationToClose = arr.getInt(R.styleable.PtrFrameLayout_ptr_duration_to_close, durationToClose);
            durationToCloseHeader = arr.getInt(R.styleable.PtrFrameLayout_ptr_duration_to_close_header, durationToCloseHeader);
            ptrIndicator.setRatioOfHeaderHeightToRefresh(arr.getFloat(
                    R.styleable.PtrFrameLayout_ptr_ratio_of_header_height_to_refresh, 1.2f));
            keepHeaderWhenRefresh = arr.getBoolean(R.styleable.PtrFrameLayout_ptr_keep_header_when_refresh, keepHeaderWhenRefresh);
            pullToRefresh = arr.getBoolean(R.styleable.PtrFrameLayout_ptr_pull_to_fresh, pullToRefresh);
            arr.recycle();
        }

        scrollChecker = new ScrollChecker();
        // Touch slop in pixels for this display, used to tell a vertical pull from a tap.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // An id from the attributes is used only when no header or content has already been set in
        // code.
        if (headerId != 0 && headerView == null) {
            headerView = findViewById(headerId);
        }
        if (containerId != 0 && content == null) {
            content = findViewById(containerId);
        }
        findContent();
        if (headerView != null) {
            // Moving the header to the end of the child list makes it draw over the content where
            // they overlap.
            headerView.bringToFront();
        }
    }

    /**
     * The content is the child that is not the header (also for children added in code).
     */
    private void findContent() {
        // Takes the first child that isn't the header and does nothing once content is set. With
        // no header yet, that is simply the first child.
        if (content == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != headerView) {
                    content = child;
                    break;
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops pending frame callbacks and the scroller so nothing runs against a detached view.
        scrollChecker.destroy();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        findContent();
        if (headerView != null) {
            measureChildWithMargins(headerView, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) headerView.getLayoutParams();
            // For example, a measured height of 100 px with a 10 px top margin gives 110, which
            // the indicator receives as the header height.
            headerHeight = headerView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            ptrIndicator.setHeaderHeight(headerHeight);
        }
        if (content != null) {
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            int childWidthMeasureSpec = getChildMeasureSpec(widthMeasureSpec,
                    getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin, lp.width);
            // The content is measured against this view's spec, less padding and its left, right
            // and top margins.
            int childHeightMeasureSpec = getChildMeasureSpec(heightMeasureSpec,
                    getPaddingTop() + getPaddingBottom() + lp.topMargin, lp.height);
            content.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Positions come from the indicator's current offset, so a relayout keeps the views where
        // updatePos moved them.
        int offset = ptrIndicator.getCurrentPosY();
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();

        if (headerView != null) {
            MarginLayoutParams lp = (MarginLayoutParams) headerView.getLayoutParams();
            int left = paddingLeft + lp.leftMargin;
            // The header sits directly above the content's top edge. With headerHeight 110, offset
            // 0 puts its top at -110, hidden; offset 110 puts it at 0, with the content starting
            // at 110.
            int top = paddingTop + lp.topMargin + offset - headerHeight;
            headerView.layout(left, top, left + headerView.getMeasuredWidth(), top + headerView.getMeasuredHeight());
        }
        if (content != null) {
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            int left = paddingLeft + lp.leftMargin;
            int top = paddingTop + lp.topMargin + offset;
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        }
    }

    private boolean dispatchTouchEventSupper(MotionEvent e) {
        return super.dispatchTouchEvent(e);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // When disabled, or with no header or content, touches go straight through to children.
        if (!isEnabled() || !refreshEnabled || content == null || headerView == null) {
            return dispatchTouchEventSupper(e);
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                ptrIndicator.onRelease();
                pulling = false;
                // Only a gesture that moved the offset triggers the refresh check and the close
                // scroll.
                if (ptrIndicator.hasLeftStartPosition()) {
                    onRelease(false);
                    // Children already got a cancel for this gesture, so the up or cancel is
                    // consumed instead of delivered after it.
                    if (hasSentCancelEvent) {
                        return true;
                    }
                }
                return dispatchTouchEventSupper(e);

            case MotionEvent.ACTION_DOWN:
                hasSentCancelEvent = false;
                pulling = false;
                downX = e.getX();
                downY = e.getY();
                ptrIndicator.onPressDown(e.getX(), e.getY());
                // A running close or settle scroll stops, so the finger takes over the header
                // where it is.
                scrollChecker.abortIfWorking();
                dispatchTouchEventSupper(e);
                // Returns true after passing the down on, so this view keeps receiving the gesture
                // even when no child wants it.
                return true;

            case MotionEvent.ACTION_MOVE:
                float dy = e.getY() - downY;
                float dx = e.getX() - downX;
                // With a slop of 8 px, dy 12 and dx 5 start a pull, but dy 12 with dx 20 does not;
                // once set, pulling stays true until release.
                if (!pulling && Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                    pulling = true;
                }
                // The indicator is updated on every move, even before pulling starts, so the
                // offset read below belongs to this move.
                ptrIndicator.onMove(e.getX(), e.getY());
                if (!pulling) {
                    return dispatchTouchEventSupper(e);
                }
                float offsetY = ptrIndicator.getOffsetY();
                boolean moveDown = offsetY > 0;
                boolean moveUp = !moveDown;
                boolean canMoveUp = ptrIndicator.hasLeftStartPosition();

                // pulling down from the top, when the handler allows it
                if (moveDown && !ptrIndicator.hasLeftStartPosition()
                        && (ptrHandler == null || !ptrHandler.checkCanDoRefresh(this, content, headerView))) {
                    return dispatchTouchEventSupper(e);
                }
                // Upward moves act only after the header has left the top; downward moves that got
                // past the check above always move it. Anything else falls through to children.
                if ((moveUp && canMoveUp) || moveDown) {
                    movePos(offsetY);
                    // The first time the frame takes a move, children get a cancel so they drop
                    // pressed or scrolling state.
                    sendCancelEvent(e);
                    return true;
                }
                break;
        }
        return dispatchTouchEventSupper(e);
    }

    private void sendCancelEvent(MotionEvent last) {
        if (hasSentCancelEvent) {
            return;
        }
        hasSentCancelEvent = true;
        // Uses the last event's times and position; the event is recycled after dispatch.
        MotionEvent cancel = MotionEvent.obtain(last.getDownTime(), last.getEventTime(),
                MotionEvent.ACTION_CANCEL, last.getX(), last.getY(), last.getMetaState());
        dispatchTouchEventSupper(cancel);
        cancel.recycle();
    }

    private void movePos(float deltaY) {
        // Upward drags are ignored while already at the top.
        if (deltaY < 0 && ptrIndicator.isInStartPosition()) {
            return;
        }
        int to = ptrIndicator.getCurrentPosY() + (int) deltaY;
        // For example, current 30 and delta -45.7 give 30 + (-45) = -15, which is clamped to
        // POS_START.
        if (ptrIndicator.willOverTop(to)) {
            to = PtrIndicator.POS_START;
        }
        ptrIndicator.setCurrentPos(to);
        // The change is measured against the indicator's last position, which is how far the views
        // still need to move.
        int change = to - ptrIndicator.getLastPosY();
        updatePos(change);
    }

    private void updatePos(int change) {
        // A zero change is skipped, so no callbacks fire without movement.
        if (change == 0) {
            return;
        }
        boolean isUnderTouch = ptrIndicator.isUnderTouch();

        // leaving the top: prepare
        if (ptrIndicator.hasJustLeftStartPosition() && status == PTR_STATUS_INIT) {
            status = PTR_STATUS_PREPARE;
            for (PtrUIHandler handler : ptrUIHandlers) {
                handler.onUIRefreshPrepare(this);
            }
        }

        // back at the top: reset
        if (ptrIndicator.hasJustBackToStartPosition()) {
            tryToNotifyReset();
        }

        // pull-to-refresh mode refreshes as soon as the offset passes the refresh point
        if (status == PTR_STATUS_PREPARE && isUnderTouch && pullToRefresh && ptrIndicator.isOverOffsetToRefresh()) {
            tryToPerformRefresh();
        }

        // Moves both views in place without a relayout; onLayout derives the same positions from
        // the indicator.
        headerView.offsetTopAndBottom(change);
        content.offsetTopAndBottom(change);
        invalidate();

        for (PtrUIHandler handler : ptrUIHandlers) {
            handler.onUIPositionChange(this, isUnderTouch, status, ptrIndicator);
        }
    }

    private void onRelease(boolean stayForLoading) {
        // A pull past the refresh point enters LOADING here, before the scroll target is chosen.
        tryToPerformRefresh();
        if (status == PTR_STATUS_LOADING) {
            if (keepHeaderWhenRefresh) {
                // With the header kept, it scrolls back only when pulled beyond the keep offset; a
                // shorter pull stays where released. stayForLoading is false on the touch path.
                if (ptrIndicator.isOverOffsetToKeepHeaderWhileLoading() && !stayForLoading) {
                    scrollChecker.tryToScrollTo(ptrIndicator.getOffsetToKeepHeaderWhileLoading(), durationToClose);
                }
            } else {
                scrollChecker.tryToScrollTo(PtrIndicator.POS_START, durationToCloseHeader);
            }
        } else if (status == PTR_STATUS_COMPLETE) {
            scrollChecker.tryToScrollTo(PtrIndicator.POS_START, durationToCloseHeader);
        } else {
            // INIT, or PREPARE that did not reach a refresh: close at the quick duration.
            scrollChecker.tryToScrollTo(PtrIndicator.POS_START, durationToClose);
        }
    }

    private boolean tryToPerformRefresh() {
        if (status != PTR_STATUS_PREPARE) {
            return false;
        }
        // Passing either threshold is enough to start loading.
        if (ptrIndicator.isOverOffsetToKeepHeaderWhileLoading() || ptrIndicator.isOverOffsetToRefresh()) {
            status = PTR_STATUS_LOADING;
            for (PtrUIHandler handler : ptrUIHandlers) {
                handler.onUIRefreshBegin(this);
            }
            // UI handlers are told first, so the loading display is up before the refresh work
            // starts.
            if (ptrHandler != null) {
                ptrHandler.onRefreshBegin(this);
            }
            return true;
        }
        return false;
    }

    private boolean tryToNotifyReset() {
        // LOADING is never reset here: a refresh that is back at the top keeps its status until
        // refreshComplete.
        if ((status == PTR_STATUS_COMPLETE || status == PTR_STATUS_PREPARE) && ptrIndicator.isInStartPosition()) {
            for (PtrUIHandler handler : ptrUIHandlers) {
                handler.onUIReset(this);
            }
            status = PTR_STATUS_INIT;
            return true;
        }
        return false;
    }

    /**
     * Ends the refresh: the header closes and the frame is ready for the next pull.
     */
    public final void refreshComplete() {
        Logger.debug(TAG, "refreshComplete");
        // Calls outside LOADING, including repeated ones, do nothing.
        if (status != PTR_STATUS_LOADING) {
            return;
        }
        status = PTR_STATUS_COMPLETE;
        for (PtrUIHandler handler : ptrUIHandlers) {
            handler.onUIRefreshComplete(this);
        }
        // At the top, or with enabledNextPtrAtOnce while a finger is down, the reset happens now
        // and a new pull can prepare. With a finger down and the flag off, nothing moves until
        // release, where onRelease closes from COMPLETE over durationToCloseHeader.
        if (ptrIndicator.isInStartPosition() || (enabledNextPtrAtOnce && ptrIndicator.isUnderTouch())) {
            // nothing to close (or the user already pulls again)
            tryToNotifyReset();
        } else if (!ptrIndicator.isUnderTouch()) {
            scrollChecker.tryToScrollTo(PtrIndicator.POS_START, durationToCloseHeader);
        }
    }

    public boolean isRefreshing() {
        return status == PTR_STATUS_LOADING;
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        this.ptrHandler = ptrHandler;
    }

    public void addPtrUIHandler(PtrUIHandler ptrUIHandler) {
        // Null and duplicate handlers are ignored; handlers are notified in the order they were
        // added.
        if (ptrUIHandler != null && !ptrUIHandlers.contains(ptrUIHandler)) {
            ptrUIHandlers.add(ptrUIHandler);
        }
    }

    /**
     * Pulls are ignored while refreshing is disabled.
     */
    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setRatioOfHeaderHeightToRefresh(float ratio) {
        ptrIndicator.setRatioOfHeaderHeightToRefresh(ratio);
    }

    public void setOffsetToKeepHeaderWhileLoading(int offset) {
        ptrIndicator.setOffsetToKeepHeaderWhileLoading(offset);
    }

    /**
     * Whether a new pull may start while the last refresh's header is still closing.
     */
    public void setEnabledNextPtrAtOnce(boolean enable) {
        enabledNextPtrAtOnce = enable;
    }

    public void setHeaderView(View header) {
        if (headerView != null && header != null && headerView != header) {
            // A different earlier header is removed before the new one is added.
            removeView(headerView);
        }
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        if (lp == null) {
            // Default header params: full width, with its own height.
            lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            header.setLayoutParams(lp);
        }
        headerView = header;
        addView(header);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Children must use this LayoutParams because measuring and layout cast them to
        // MarginLayoutParams.
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    public static class LayoutParams extends MarginLayoutParams {

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    /**
     * Scrolls the offset to a target over time.
     */
    class ScrollChecker implements Runnable {

        /**
         * The Scroller value already applied; each frame moves by the difference from it.
         */
        private int lastFlingY;
        private final Scroller scroller;
        private boolean isRunning = false;

        ScrollChecker() {
            scroller = new Scroller(getContext());
        }

        @Override
        public void run() {
            // Each frame advances the Scroller and feeds the difference since the last frame into
            // movePos. Animated scrolls therefore pass through the same status checks and UI
            // callbacks as a drag. For example, closing from 150 to 0 with frame values -20 then
            // -55 moves -20, then -35.
            boolean finish = !scroller.computeScrollOffset() || scroller.isFinished();
            int curY = scroller.getCurrY();
            int deltaY = curY - lastFlingY;
            if (!finish) {
                lastFlingY = curY;
                movePos(deltaY);
                postDelayed(this, FRAME_DELAY_MS);
            } else {
                finish();
            }
        }

        private void finish() {
            // Callbacks are removed before the reset check, so no further frames run.
            reset();
            // a scroll back to the top ends a completed refresh
            if (ptrIndicator.isInStartPosition()) {
                tryToNotifyReset();
            }
        }

        private void reset() {
            isRunning = false;
            lastFlingY = 0;
            removeCallbacks(this);
        }

        private void destroy() {
            reset();
            if (!scroller.isFinished()) {
                scroller.forceFinished(true);
            }
        }

        /**
         * Acts only while a scroll is in progress; otherwise a touch down leaves everything as it
         * is.
         */
        void abortIfWorking() {
            if (isRunning) {
                if (!scroller.isFinished()) {
                    scroller.forceFinished(true);
                }
                reset();
            }
        }

        void tryToScrollTo(int to, int duration) {
            // Already at the target: no scroll, but finish still runs, so a completed refresh
            // sitting at the top can reset.
            if (ptrIndicator.getCurrentPosY() == to) {
                finish();
                return;
            }
            int distance = to - ptrIndicator.getCurrentPosY();
            removeCallbacks(this);
            lastFlingY = 0;
            if (!scroller.isFinished()) {
                scroller.forceFinished(true);
            }
            // The Scroller runs from 0 to the distance, matching lastFlingY reset to 0 above.
            scroller.startScroll(0, 0, 0, distance, duration);
            postDelayed(this, FRAME_DELAY_MS);
            isRunning = true;
        }
    }
}
