/*
 * A looping pager that remembers the last raw touch position, stops parent views from taking over
 * mostly horizontal drags, and reports touches to a listener. Down and move events call `onMove`;
 * up and every other action call `onUp`. Setting `canScroll` to false makes the pager ignore
 * `scrollTo`, so its offset stays where it is.
 */
package com.calravo.purchase.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.calravo.core.utils.log.Logger;

/**
 * 自定义ViewPager
 */
public class CustomViewPager extends LoopViewPager {
    /**
     * 构造方法1
     * 
     * @param context
     */
    public CustomViewPager(Context context) {
        super(context);
    }

    /**
     * 构造方法2
     * 
     * @param context
     * @param attrs
     */
    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 最近一次触摸的Y坐标
     */
    float lastTouchY;
    /**
     * 最近一次触摸的X坐标
     */
    float lastTouchX;

    /**
     * 监听接口
     */
    private MoveAndUpListener moveAndUpListener;

    /**
     * 是否可滚动
     */
    private boolean canScroll = true;

    /* (non-Javadoc)
     * @see android.support.v4.view.ViewPager#onInterceptTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The current event is compared with the position stored by the last `onTouchEvent`, in
        // raw screen coordinates. For example, last (100,300) and now (170,320) give dy 20 < 80
        // and dx 70 > 50, so the parent is told not to intercept. Both stored values are 0 before
        // the first touch.
        if (Math.abs(lastTouchY - event.getRawY()) < 80 && Math.abs(lastTouchX - event.getRawX()) > 50) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(event);
    }

    /* (non-Javadoc)
     * @see android.view.View#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The position is stored before the switch, so every action, including up, updates it.
        lastTouchY = event.getRawY();
        lastTouchX = event.getRawX();
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_MOVE:
            if (moveAndUpListener != null) {
                moveAndUpListener.onMove();
            }
            Logger.debug("ACTION_DOWN---ACTION_MOVE");
            break;
        case MotionEvent.ACTION_UP:
            Logger.debug("ACTION_UP");
            if (moveAndUpListener != null) {
                moveAndUpListener.onUp();
            }
            break;
        // Any action other than down, move or up (a cancel, for example) is reported as `onUp`.
        default:
            if (moveAndUpListener != null) {
                moveAndUpListener.onUp();
            }
            break;
        }
        // The listener calls never consume the event; the base pager still handles every touch.
        return super.onTouchEvent(event);
    }

    /**
     * 设置滚动监听
     * 
     * @param moveAndUpListener
     */
    public void setMoveAndUpListener(MoveAndUpListener moveAndUpListener) {
        this.moveAndUpListener = moveAndUpListener;
    }

    /**
     * 滚动接口
     */
    public interface MoveAndUpListener {
        /**
         * MOVE
         */
        public void onMove();

        /**
         * UP
         */
        public void onUp();
    }

    /**
     * 设置是否可以滚动
     * 
     * @param canScroll
     */
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    /* (non-Javadoc)
     * @see android.view.View#scrollTo(int, int)
     */
    @Override
    public void scrollTo(int x, int y) {
        // 不可滚动时忽略滚动
        if (canScroll) {
            // With `canScroll` false, every change to the scroll offset is dropped, including the
            // pager's own paging scrolls.
            super.scrollTo(x, y);
        }
    }
}
