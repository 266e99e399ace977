/*
 * A home-feed ListView that turns its touch and scroll activity into HomeRefreshEvents on the
 * default EventBus, asking other views to intercept or release touches, pull down, or scroll to
 * top. It always sets itself as its own touch and scroll listener, stores any outside listeners in
 * fields and forwards calls to them. onTouch tracks the finger's vertical movement and whether the
 * list sits at its very top, then passes the event to a lazily created gesture detector.
 * dispatchPullEvent, visible to the package, chooses which events to post. A touching flag kept by
 * both onTouch and onTouchEvent holds back the automatic scroll-to-top while a finger is down.
 */
package com.calravo.purchase.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.home.HomeRefreshEvent;
import com.calravo.purchase.home.HomeRefreshEvent.EventType;

import de.greenrobot.event.EventBus;

/**
 * 首页列表自定义控件
 */
public class HomeListView extends ListView implements View.OnTouchListener, AbsListView.OnScrollListener {

    /**
     * Outside listeners are kept here, because the framework slot always holds this view.
     */
    private OnTouchListener touchListener;
    private OnScrollListener scrollListener;

    GestureDetector emptyViewGestureDetector = null;

    public HomeListView(Context context) {
        super(context);
        initListeners(context, null);
    }

    public HomeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners(context, attrs);
    }

    public HomeListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initListeners(context, attrs);
    }

    /**
     * These go through the overridden setters with this, so the forwarding fields stay null and
     * the framework slots are bound to this view.
     */
    private void initListeners(Context context, AttributeSet attrs) {
        setOnTouchListener(this);
        setOnScrollListener(this);
    }

    @Override
    public void setEmptyView(View emptyView) {
        if (emptyViewGestureDetector == null) {
            emptyViewGestureDetector = new GestureDetector(getContext(), new PullRefreshGestureListener(
                    HomeListView.this));
        }
        if (emptyView != null) {
            // While the empty view is shown the list itself is hidden, so the empty view needs its
            // own listener bound to this list to react to pulls.
            emptyView.setOnTouchListener(new HomeListTouchListener(this));
        }
        super.setEmptyView(emptyView);
    }

    @Override
    public void setOnTouchListener(OnTouchListener touchListener) {
        // Passing this is never stored as the forwarding target, which would make onTouch call
        // itself. super always receives this, so the event posting cannot be bypassed.
        if (touchListener != this) {
            this.touchListener = touchListener;
        }
        super.setOnTouchListener(this);
    }

    @Override
    public void setOnScrollListener(OnScrollListener scrollListener) {
        if (scrollListener != this) {
            this.scrollListener = scrollListener;
        }
        super.setOnScrollListener(this);
    }

    private float lastTouchY;

    private boolean touching = false;

    private HomeRefreshEvent refreshEvent = null;
    private HomeRefreshEvent scrollEvent = null;
    int deltaY;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastTouchY = event.getY();
            touching = true;
            break;
        case MotionEvent.ACTION_MOVE:
            // A positive delta means the finger moved down since the last event. For example, Y
            // going from 200 to 215 gives 15. The value is kept in a field for dispatchPullEvent.
            deltaY = (int) (event.getY() - lastTouchY);
            lastTouchY = event.getY();
            int firstVisibleItem = getFirstVisiblePosition();
            // With no children, the top is treated as 0, which counts as being at the top.
            int firstViewTop = getChildCount() > 0 ? getChildAt(0).getTop() : 0;
            // At the very top (position 0, with its top edge at 0) and dragging down, an intercept
            // request is posted so that another view can take the pull.
            if (deltaY > 0 && firstViewTop == 0 && firstVisibleItem == 0) {
                if (refreshEvent == null) {
                    refreshEvent = new HomeRefreshEvent();
                }
                refreshEvent.setEventType(EventType.EVENT_REQUEST_INTERCEPT);
                EventBus.getDefault().post(refreshEvent);
            }
            break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            touching = false;
            break;
        }
        // The outside listener's return value is ignored. The result of this method comes from the
        // gesture detector only.
        if (touchListener != null) {
            touchListener.onTouch(v, event);
        }
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(getContext(), new HomeListGestureListener(HomeListView.this));
        }
        boolean handledFromGuesture = false;
        // If the detector throws, the exception is logged and the ListView's default touch
        // handling supplies the result.
        try {
            handledFromGuesture = gestureDetector.onTouchEvent(event);
        } catch (Exception e) {
            Logger.logException("Exception", e);
            handledFromGuesture = super.onTouchEvent(event);
        }
        return handledFromGuesture;
    }

    private GestureDetector gestureDetector = null;

    /**
     * Away from the top, this posts a not-intercept request and returns false. At the top, it
     * posts an intercept request and returns false unless velocityY is positive. In that case it
     * smooth-scrolls to 0 and returns true after posting either a scroll-to-top request (a fling
     * with no finger down) or the pull-down event. The pull-down distance is always zero or
     * negative: a deltaY of 15 and a deltaY of −15 both give −15. For a fling while touching, the
     * pull-down event keeps whatever distance it last held.
     */
    boolean dispatchPullEvent(int velocityY, boolean fromFling) {
        int firstVisibleItem = getFirstVisiblePosition();
        int firstViewTop = getChildCount() > 0 ? getChildAt(0).getTop() : 0;
        if (refreshEvent == null) {
            refreshEvent = new HomeRefreshEvent();
        }
        if (firstVisibleItem == 0 && firstViewTop == 0) {
            refreshEvent.setEventType(EventType.EVENT_REQUEST_INTERCEPT);
            EventBus.getDefault().post(refreshEvent);

            if (velocityY > 0) {
                smoothScrollToPosition(0);
            }
            // If pull down, then post an event to all views that listens to
            // such event.
            if (velocityY > 0) {
                if (scrollEvent == null) {
                    scrollEvent = new HomeRefreshEvent();
                }
                scrollEvent.setEventType(EventType.EVENT_REQUEST_SCROLL_VIEW_PULL_DOWN);
                if (fromFling) {
                    // If view is being dragged manually, then use the
                    // relative
                    // dragged distance to pull down the head view;
                    // otherwise, only trigger the pull down behavior
                    // if the view stops.
                    if (!touching) {
                        HomeRefreshEvent homeRefreshEvent = new HomeRefreshEvent();
                        homeRefreshEvent.setEventType(EventType.EVENT_REQUEST_SCROLL_TO_TOP);
                        EventBus.getDefault().post(homeRefreshEvent);
                        return true;
                    }
                } else {
                    if (deltaY > 0) {
                        scrollEvent.setDistance(-deltaY);
                    } else {
                        scrollEvent.setDistance(deltaY);
                    }
                }
                EventBus.getDefault().post(scrollEvent);
                return true;
            }
        } else {
            refreshEvent.setEventType(EventType.EVENT_REQUEST_NOT_INTERCEPT);
            EventBus.getDefault().post(refreshEvent);
        }
        return false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    /**
     * Holds the previous call's first visible position, so onScroll can spot the move from item 1
     * to item 0.
     */
    private int lastFirstVisibleItem = 0;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        int firstViewTop = getChildCount() > 0 ? getChildAt(0).getTop() : 0;
        // The list has just reached item 0, flush at the top, with no finger down (for example at
        // the end of a fling), so it snaps there and asks listeners to scroll to top.
        if (lastFirstVisibleItem == 1 && firstVisibleItem == 0 && firstViewTop == 0 && !touching) {
            smoothScrollToPosition(0);
            HomeRefreshEvent homeRefreshEvent = new HomeRefreshEvent();
            homeRefreshEvent.setEventType(EventType.EVENT_REQUEST_SCROLL_TO_TOP);
            EventBus.getDefault().post(homeRefreshEvent);
        }
        lastFirstVisibleItem = firstVisibleItem;
        
        Logger.logMessage("lisi", getHeaderViewsCount() +"====HomeListView onScroll=lisi:::" + firstVisibleItem);
    }

    /**
     * Keeps touching in step with the events the ListView itself receives. MOVE sets it as well,
     * so the flag is still true if the DOWN was missed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_MOVE:
            touching = true;
            break;
        case MotionEvent.ACTION_DOWN:
            touching = true;
            break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            touching = false;
            break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setSelection(int position) {
        super.setSelection(position);
        // The position equal to the header count is the first adapter row after the headers. For
        // example, with 2 headers, setSelection(2) also posts a scroll-to-top request.
        if(getHeaderViewsCount() == position){
            HomeRefreshEvent homeRefreshEvent = new HomeRefreshEvent();
            homeRefreshEvent.setEventType(EventType.EVENT_REQUEST_SCROLL_TO_TOP);
            EventBus.getDefault().post(homeRefreshEvent);
        }
    }

}
