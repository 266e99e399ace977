/*
 * ViewPager for the banner carousel that adds timed auto-scroll, touch handling for nesting inside
 * a scrolling parent, and a fixed scroll duration. Auto-scroll is a chain of delayed Handler
 * messages: startAutoScroll enables it and posts one, and each message advances a page and posts
 * the next. Touches pause the chain until the finger lifts. The scroll duration comes from a
 * Scroller swapped into ViewPager's private field by reflection at construction.
 */
package com.calravo.purchase.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.calravo.core.utils.log.Logger;

import java.lang.reflect.Field;

public class BannerViewPager extends ViewPager {
	
	public BannerViewPager(Context context) {
		super(context);
		init(context, null);
	}
	
	public BannerViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		replaceScroller();
	}

	private boolean touching = false;
	
	private float touchDownX, touchDownY;
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		// A press cancels the pending advance; lifting or cancelling reschedules it, but only
		// while auto-scroll is enabled, so a stopped pager stays stopped.
		int evAction = ev.getAction();
		if (evAction == MotionEvent.ACTION_DOWN)
		{
			touching = true;
			cancelAutoScroll();
		}
		else if (evAction == MotionEvent.ACTION_UP || evAction == MotionEvent.ACTION_CANCEL)
		{
			touching = false;
			scheduleAutoScroll();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchDownX = getTouchX(ev);
			touchDownY = getTouchY(ev);
			// The grandparent is told not to intercept on press; later moves let it intercept only
			// when vertical travel is at least the horizontal travel.
			getParent().getParent().requestDisallowInterceptTouchEvent(true);
			this.requestFocus();
			
			break;

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			getParent().getParent().requestDisallowInterceptTouchEvent(false);
			break;
		case MotionEvent.ACTION_MOVE:
			float x = getTouchX(ev);
			float y = getTouchY(ev);
			float distX = Math.abs(x - touchDownX);
			float distY = Math.abs(y - touchDownY);
			if(distX > distY) {
				getParent().getParent().requestDisallowInterceptTouchEvent(true);
			} else {
				getParent().getParent().requestDisallowInterceptTouchEvent(false);	
			}
			break;
		default:
			break;
		}
		boolean ret = false;
		try {
			// Errors thrown by the superclass are logged and the event is reported as unhandled.
			ret = super.dispatchTouchEvent(ev);
		} catch (Throwable e) {
			Logger.error(String.valueOf(e.getMessage()));
		}
		return ret;
	}
	
    private BannerScroller mScroller;

    /**
     * Created along with the view, so its messages run on the looper of the thread that built the
     * pager.
     */
    private AutoScrollHandler autoScrollHandler = new AutoScrollHandler();
    
    private long autoScrollInterval = 5000;

    public void setAutoScrollInterval(long autoScrollInterval) {
        this.autoScrollInterval = autoScrollInterval;
    }

	public void setScrollDuration(int scrollDuration) {
		this.scrollDuration = scrollDuration;
	}

	/**
	 * Read on every scroll, so a new value applies from the next page change.
	 */
	private int scrollDuration = 750;

    private boolean autoScrollEnabled = false;

    public void startAutoScroll() {
        autoScrollEnabled = true;
        scheduleAutoScroll();
    }

    private void scheduleAutoScroll() {
        if (autoScrollEnabled) {
            // Cancelling first stops repeated calls from stacking auto-scroll messages.
            cancelAutoScroll();
            autoScrollHandler.sendEmptyMessageDelayed(HANDLER_WHAT_AUTO_SCROLL, autoScrollInterval);
        }
    }
    
    public void stopAutoScroll() {
        autoScrollEnabled = false;
        cancelAutoScroll();
    }

    private void cancelAutoScroll() {
        autoScrollHandler.removeMessages(HANDLER_WHAT_AUTO_SCROLL);
    }

    private class AutoScrollHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what)
            {
            case HANDLER_WHAT_AUTO_SCROLL:
                // 循环播放
            	scrollToNextPage();
                break;
            }
        };
    }

    private static final int HANDLER_WHAT_AUTO_SCROLL = 0x1001;

    private void scrollToNextPage()   {
        if (getAdapter() != null && getAdapter().getCount() > 1 && autoScrollEnabled) {
            int currentItem = getCurrentItem();
            int totalItemCount = getAdapter().getCount();
            // Advances with animation and wraps from the last page to page 0; the next message is
            // posted only while enabled, and stopAutoScroll clears that flag.
            if (currentItem >= 0 && currentItem < totalItemCount - 1) {
                setCurrentItem(currentItem + 1);
            } else {
                setCurrentItem(0);
            }
            autoScrollHandler.sendEmptyMessageDelayed(HANDLER_WHAT_AUTO_SCROLL, autoScrollInterval);
        }
    }

    private void replaceScroller() {
        try
        {
            // Reads ViewPager's private static interpolator and its scroller field; if either
            // lookup fails, the exception is printed and the default scroller and timing stay.
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);

            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);

            mScroller = new BannerScroller(getContext(),(Interpolator) interpolatorField.get(null));
            scrollerField.set(BannerViewPager.this, mScroller);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 若要改变滑动速度，须自己写一个Scroller，修改滑动特效：
     *
     */
    class BannerScroller extends Scroller
    {

        public BannerScroller(Context context, Interpolator interpolator)
        {
            super(context, interpolator);
        }

        /**
         * Both overloads pass scrollDuration, so any duration ViewPager requests is replaced.
         */
        @Override
        public void startScroll(int startX, int startY, int dx, int dy)
        {
            super.startScroll(startX, startY, dx, dy, scrollDuration);
        }
        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration)
        {
            super.startScroll(startX, startY, dx, dy, scrollDuration);
        }
    }
    
	private float getTouchX(MotionEvent ev) {
		float x = 0.0f;
		// Falls back to 0 if reading the coordinate throws.
		try {
			x = ev.getX();
		} catch (Throwable e) {
			Logger.error(String.valueOf(e.getMessage()));
		}
		return x;
	}
	private float getTouchY(MotionEvent ev) {
		float y = 0.0f;
		try {
			y = ev.getY();
		} catch (Throwable e) {
			Logger.error(String.valueOf(e.getMessage()));
		}
		return y;
	}

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
			// Sets ViewPager's private first-layout flag to false on every attach, through
			// reflection; failures are only logged.
			Field f = ViewPager.class.getDeclaredField("mFirstLayout");
			f.setAccessible(true);
			f.set(this, false);
		} catch (Exception e) {
			Logger.error(String.valueOf(e.toString()));
		}
    }
}
