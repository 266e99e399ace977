/*
 * Frame layout that reports every layout pass to at most one listener, passing on the same
 * arguments it received.
 */
package com.calravo.purchase.app.view.mhvp.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A LayoutSensitiveFrameLayout listens on onLayout callback.
 */
public class LayoutSensitiveFrameLayout extends FrameLayout {

    private OnLayoutChangeListener layoutChangeListener;

    public LayoutSensitiveFrameLayout(Context context) {
        super(context);
    }

    public LayoutSensitiveFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LayoutSensitiveFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The listener runs after super.onLayout, so child positions it reads are already final;
        // with no listener set the callback is skipped.
        super.onLayout(changed, left, top, right, bottom);
        if (null != layoutChangeListener)
            layoutChangeListener.onLayoutChanged(changed, left, top, right, bottom);
    }

    /**
     * Only one listener is held, so each call replaces the previous one and passing null stops the
     * callbacks.
     */
    public void setOnLayoutChangeListener(OnLayoutChangeListener listener) {
        layoutChangeListener = listener;
    }

    public interface OnLayoutChangeListener {

        /**
         * Called after onLayout with its arguments.
         */
        void onLayoutChanged(boolean changed, int l, int t, int r, int b);
    }
}
