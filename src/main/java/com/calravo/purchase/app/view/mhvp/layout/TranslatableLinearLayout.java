/*
 * Linear layout placed directly inside a MagicHeaderViewPager that decides, gesture by gesture,
 * whether its children see touches. The pager reference is taken from the parent on attach and is
 * used both to relax the height measure spec and to read the pager's interceptingTouch flag. A
 * down event inside the visible part opens the gesture through touchStarted. Later move and up
 * events pass through only while that flag holds and the pager is not intercepting. Cancel always
 * passes through.
 */
package com.calravo.purchase.app.view.mhvp.layout;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.calravo.purchase.app.view.mhvp.MagicHeaderViewPager;

/**
 * A linear layout hosted by a MagicHeaderViewPager. It only dispatches a
 * touch gesture to its children when the gesture starts above its visual
 * bottom and the pager is not intercepting touches.
 */
public class TranslatableLinearLayout extends LinearLayout {

    private MagicHeaderViewPager pager;

    /** Marks if the current gesture started inside this layout */
    private boolean touchStarted;

    public TranslatableLinearLayout(Context context) {
        super(context);
    }

    public TranslatableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public TranslatableLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Touch dispatch reads pager without a null check, so touches rely on this lookup having
        // run with a parent present.
        findPagerParent();
    }

    private void findPagerParent() {
        // The cast needs the direct parent to be a MagicHeaderViewPager and throws otherwise.
        if (null != getParent()) pager = (MagicHeaderViewPager) getParent();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A spec of 0 is MeasureSpec.UNSPECIFIED with size 0, so children can take their full
        // height instead of being limited by the pager.
        super.onMeasure(widthMeasureSpec, null != pager && pager.isHeaderHeightUnbounded() ? 0 : heightMeasureSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean handled = false;
        // getAction is not masked, so pointer down and up actions fall outside every case and
        // return false without reaching children.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handled = handleDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchStarted) {
                    handled = handleMove(event);
                }
                break;
            case MotionEvent.ACTION_UP:
                // touchStarted is not cleared on up; the next down resets it.
                if (touchStarted && !pager.interceptingTouch) {
                    handled = super.dispatchTouchEvent(event);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel is forwarded even for gestures that never started here, so children can
                // always drop their pressed state.
                if (touchStarted) touchStarted = false;
                handled = super.dispatchTouchEvent(event);
                break;
        }
        return handled;
    }

    /**
     * Once the pager starts intercepting, touchStarted is cleared, so the rest of the gesture,
     * including its up event, no longer reaches the children.
     */
    private boolean handleMove(MotionEvent event) {
        boolean handled = false;
        if (!pager.interceptingTouch) {
            handled = super.dispatchTouchEvent(event);
        } else {
            touchStarted = false;
        }
        return handled;
    }

    private boolean handleDown(MotionEvent event) {
        boolean handled = false;
        final int bottom = getVisualBottom();
        // With getBottom() 400 and getScrollY() 150 the visual bottom is 250, so a down at y 300
        // is not dispatched and the whole gesture is ignored.
        if ((event.getY() < bottom) && !pager.interceptingTouch) {
            touchStarted = true;
            handled = super.dispatchTouchEvent(event);
        } else {
            touchStarted = false;
        }
        return handled;
    }

    /**
     * The bottom edge shifted up by the current scroll offset, showing where the content visually
     * ends while scrolled.
     */
    public int getVisualBottom() {
        return getBottom() - getScrollY();
    }
}
