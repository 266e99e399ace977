/*
 * A mutable carrier for one list gesture: the type says what the receiver should do, and the
 * distance matters only for pull-down scrolls.
 */
package com.calravo.purchase.home;

/**
 * 首页列表下拉刷新/滚动手势事件, posted on the default EventBus by HomeListView and
 * PullRefreshGestureListener.
 */
public class HomeRefreshEvent {

    public enum EventType {
        // 请求父View拦截触摸事件
        EVENT_REQUEST_INTERCEPT,
        // 请求父View不拦截触摸事件
        EVENT_REQUEST_NOT_INTERCEPT,
        // 下拉滚动, distance为滚动距离
        EVENT_REQUEST_SCROLL_VIEW_PULL_DOWN,
        // 列表回到顶部
        EVENT_REQUEST_SCROLL_TO_TOP,
    }

    private EventType eventType;

    /**
     * Stays 0 unless set; only EVENT_REQUEST_SCROLL_VIEW_PULL_DOWN gives it a meaning.
     */
    private int distance;

    public void setEventType(EventType eventType) {
        this.eventType = eventType;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public EventType getEventType() {
        return eventType;
    }

    public int getDistance() {
        return distance;
    }
}
