package com.calravo.purchase.app.view.GroupView;

import android.view.MotionEvent;
import android.view.View;

import com.calravo.purchase.app.view.TouchPoint;

/**
 * Lets the root layout drive the pager while leaving vertical swipes to the parent.
 */
final class JazzyTouchListener implements View.OnTouchListener {
    final JazzyViewPager pager;

    JazzyTouchListener(JazzyViewPager pager) {
        this.pager = pager;
        downTracker = new TouchPoint();
        moveTracker = new TouchPoint();
    }

    private TouchPoint downTracker;

    private TouchPoint moveTracker;

    @Override
    public boolean onTouch(View rootView, MotionEvent event) {
        // Updated on every event so the vertical-swipe test always sees the latest point.
        moveTracker.record(event);

        switch (event.getAction()) {
            // The start point is recorded only on DOWN, and every later check compares against it.
            case MotionEvent.ACTION_DOWN:
                downTracker.record(event);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Do not steal touch events on RelativeLayout container of
                // ViewPager.
                // Only steal touch events when swiping horizontal
                rootView.getParent().requestDisallowInterceptTouchEvent(event.getAction() == MotionEvent.ACTION_MOVE && !downTracker.isVerticalSwipe(moveTracker));
                // Do not pass event to ViewPager when swiping vertically
                if (downTracker.isVerticalSwipe(moveTracker)) {
                    // A vertical swipe is not consumed and is never forwarded to the pager.
                    return false;
                }
                break;
        }

        // Offset ViewPager's location in RelativeLayout container
        event.offsetLocation(-pager.getLeft(), -pager.getTop());

        // offsetLocation has already changed this event, so any later handler sees pager-relative
        // coordinates.
        return pager.dispatchTouchEvent(event);
    }
}
