/*
 * contentView is found after inflation. Each measure pass with a height bound gives it a minimum
 * height of the viewport less the optional top bar. A global layout listener built from this view
 * is added in init. Scroll changes update the back-to-top view and are passed on to the listener.
 * A view built in code rather than inflated never gets a contentView, so both the minimum height
 * and the back-to-top view do nothing.
 */
package com.calravo.purchase.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * ScrollView whose last inner section (contentView, the tabbed content under the sticky nav) is
 * kept at least as tall as the visible area, less a top bar when needTopbarHeight is set. It
 * reports its scroll to an OnScrollChangedListener and shows a "back to top" view once the
 * content has been reached.
 */
public class StickyNavScrollView extends ScrollView {

    private static final int TOP_BAR_HEIGHT_DP = 48;

    /**
     * contentView and contentHeight are package-visible so the layout listener built from this
     * view can reach them.
     */
    View contentView;
    int contentHeight;
    private View toTopView;
    private boolean needTopbarHeight;
    private OnScrollChangedListener onScrollListener;

    public StickyNavScrollView(Context context) {
        super(context);
        init();
    }

    public StickyNavScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StickyNavScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        getViewTreeObserver().addOnGlobalLayoutListener(new StickyNavLayoutListener(this));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first child is searched, and only when it is a ViewGroup; its last child
        // becomes the content.
        if (getChildCount() > 0 && getChildAt(0) instanceof ViewGroup) {
            ViewGroup inner = (ViewGroup) getChildAt(0);
            if (inner.getChildCount() > 0) {
                contentView = inner.getChildAt(inner.getChildCount() - 1);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An UNSPECIFIED spec carries no usable height, so the minimum is left unchanged.
        if (contentView != null && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int offset = needTopbarHeight ? (int) (TOP_BAR_HEIGHT_DP * getResources().getDisplayMetrics().density) : 0;
            // Set before super.onMeasure, so this same pass measures the content with the new
            // minimum. Example: a 1920 px viewport at density 3 with the top bar gives 1920 - 144
            // = 1776 px.
            contentView.setMinimumHeight(Math.max(0, MeasureSpec.getSize(heightMeasureSpec) - offset));
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setNeedTopbarHeight(boolean needTopbarHeight) {
        this.needTopbarHeight = needTopbarHeight;
        // Requests a new layout so onMeasure applies the new offset to the content's minimum
        // height.
        requestLayout();
    }

    public void setToTopView(View toTopView) {
        this.toTopView = toTopView;
        if (toTopView != null) {
            // The view starts hidden and only appears once scrolling reaches the content.
            toTopView.setVisibility(View.GONE);
            toTopView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    smoothScrollTo(0, 0);
                }
            });
        }
    }

    public void setOnScrollListener(OnScrollChangedListener listener) {
        this.onScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (toTopView != null && contentView != null) {
            // Shown while the scroll is at or past the content's top; a content top of 0, as
            // before layout, keeps it hidden.
            toTopView.setVisibility(t >= contentView.getTop() && contentView.getTop() > 0 ? View.VISIBLE : View.GONE);
        }
        if (onScrollListener != null) {
            onScrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }
}
