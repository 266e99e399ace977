/*
 * Turns fling and scroll gestures on the home list into refresh requests on the default EventBus.
 * Each callback posts a pull-down request whose distance is the negated vertical displacement
 * since the down event, then an intercept request. The HomeRefreshEvent objects are created once
 * and reused for every post, so a subscriber that keeps one sees later changes to it. The
 * superclass result is returned, so the detector does not treat these gestures as consumed.
 */
package com.calravo.purchase.app.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.calravo.purchase.home.HomeRefreshEvent;

import de.greenrobot.event.EventBus;

class PullRefreshGestureListener extends GestureDetector.SimpleOnGestureListener{
    final HomeListView homeListView;
    HomeRefreshEvent pullDownEvent = new HomeRefreshEvent();
    HomeRefreshEvent scrollEvent = new HomeRefreshEvent();
    HomeRefreshEvent interceptEvent = new HomeRefreshEvent();
    PullRefreshGestureListener(HomeListView homeListView) {
        this.homeListView = homeListView;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A finger moving 120 px down from the down point gives deltaY 120, which is posted as
        // distance -120.
        int deltaY = (int)(e2.getY() - e1.getY());
        // 1. 触发EVENT_REQUEST_SCROLL_VIEW_PULL_DOWN
        pullDownEvent.setEventType(HomeRefreshEvent.EventType.EVENT_REQUEST_SCROLL_VIEW_PULL_DOWN);
        pullDownEvent.setDistance(-deltaY);
        EventBus.getDefault().post(pullDownEvent);
        // 2. 触发EVENT_REQUEST_INTERCEPT
        interceptEvent.setEventType(HomeRefreshEvent.EventType.EVENT_REQUEST_INTERCEPT);
        EventBus.getDefault().post(interceptEvent);
        return super.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,float distanceY) {
        int deltaY = (int)(e2.getY() - e1.getY());
        // 1. 触发EVENT_REQUEST_SCROLL_VIEW_PULL_DOWN
        scrollEvent.setEventType(HomeRefreshEvent.EventType.EVENT_REQUEST_SCROLL_VIEW_PULL_DOWN);
        scrollEvent.setDistance(-deltaY);
        EventBus.getDefault().post(scrollEvent);
        // 2. 触发EVENT_REQUEST_INTERCEPT
        interceptEvent.setEventType(HomeRefreshEvent.EventType.EVENT_REQUEST_INTERCEPT);
        EventBus.getDefault().post(interceptEvent);
        return super.onScroll(e1, e2, distanceX, distanceY);
    }
};
