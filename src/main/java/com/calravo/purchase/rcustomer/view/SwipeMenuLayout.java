/*
 * Keeps a single offset, from 0 (closed) to the menu's width (open), and shifts both children left
 * by it through translationX. onSwipe drives the offset with the finger during a drag and, on
 * release, starts one of two Scrollers. computeScroll then steps the running Scroller and
 * invalidates again until it finishes. onLayout places the content at full width and the menu just
 * past its right edge, so a shift equal to the menu's width brings the menu fully into view.
 */
package com.calravo.purchase.rcustomer.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * A row of a SwipeMenuListView: the adapter's own row view, with its menu lying past the right
 * edge. A horizontal swipe slides both left by up to the menu's width; on release the row settles
 * open when more than half the menu shows, else closed.
 */
public class SwipeMenuLayout extends FrameLayout {

    private final View contentView;
    private final SwipeMenuView menuView;
    private final Scroller openScroller;
    private final Scroller closeScroller;
    /**
     * The current slide in px, kept within [0, menu width] by moveTo.
     */
    private int offset;
    /**
     * Recorded at ACTION_DOWN together with downX, so a drag is measured from where it began and
     * can also start from a row that is already open.
     */
    private int startOffset;
    private float downX;
    private boolean open;

    public SwipeMenuLayout(View contentView, SwipeMenuView menuView, Interpolator closeInterpolator, Interpolator openInterpolator) {
        super(contentView.getContext());
        this.contentView = contentView;
        this.menuView = menuView;
        openScroller = new Scroller(getContext(), openInterpolator);
        closeScroller = new Scroller(getContext(), closeInterpolator);
        menuView.setLayout(this);
        addView(contentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(menuView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public View getContentView() {
        return contentView;
    }

    public void setPosition(int position) {
        menuView.setPosition(position);
    }

    public boolean isOpen() {
        return open;
    }

    /** Follows a swipe gesture that the list view hands on; true when consumed. */
    public boolean onSwipe(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                startOffset = offset;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left raises the offset: from a closed row, down at x=300 and a
                // move to x=220 gives an offset of 80, clamped to the menu's width.
                moveTo(startOffset + (int) (downX - event.getX()));
                break;
            case MotionEvent.ACTION_UP:
                // With a 200 px menu, a release at offset 101 opens the menu and a release at
                // offset 100 closes it.
                if (offset > menuView.getWidth() / 2) {
                    smoothOpenMenu();
                } else {
                    closeMenu();
                }
                break;
            default:
                // Other actions, such as ACTION_CANCEL, are not consumed and leave the offset
                // where it is.
                return false;
        }
        return true;
    }

    public void smoothOpenMenu() {
        open = true;
        // Stopping the close Scroller means only one animation is in progress, and open makes
        // computeScroll follow the open Scroller.
        closeScroller.forceFinished(true);
        // Scrolls the remaining distance, menu width minus offset, over 350 ms.
        openScroller.startScroll(offset, 0, menuView.getWidth() - offset, 0, 350);
        postInvalidate();
    }

    public void closeMenu() {
        open = false;
        openScroller.forceFinished(true);
        // A distance of minus the offset brings the row back to 0 from wherever it stands.
        closeScroller.startScroll(offset, 0, -offset, 0, 350);
        postInvalidate();
    }

    @Override
    public void computeScroll() {
        // The open flag, set by the last call to smoothOpenMenu or closeMenu, picks which Scroller
        // is followed.
        Scroller scroller = open ? openScroller : closeScroller;
        if (scroller.computeScrollOffset()) {
            moveTo(scroller.getCurrX());
            postInvalidate();
        }
    }

    private void moveTo(int newOffset) {
        // Clamped to the menu's width: with a 200 px menu, 250 becomes 200 and -30 becomes 0.
        offset = Math.max(0, Math.min(newOffset, menuView.getWidth()));
        contentView.setTranslationX(-offset);
        menuView.setTranslationX(-offset);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(contentView, widthMeasureSpec, heightMeasureSpec);
        int height = contentView.getMeasuredHeight();
        // The menu is measured UNSPECIFIED in width so it takes its natural width, and EXACTLY at
        // the content's height so its buttons fill the row.
        menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        // The row takes the content's height and whatever width the parent offered.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = getMeasuredWidth();
        contentView.layout(0, 0, width, contentView.getMeasuredHeight());
        // The menu is placed from width to width plus the menu width, outside the visible area
        // until it is translated.
        menuView.layout(width, 0, width + menuView.getMeasuredWidth(), contentView.getMeasuredHeight());
    }
}
