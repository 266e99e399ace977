/*
 * ScrollView that shares vertical drags with the view three parents above it, so it must sit at
 * least that deep. Touch down stops that ancestor from intercepting, and up or cancel allows it
 * again. During a move, if the view is already at its top and the finger has moved down more than
 * 5 pixels since the last event, it allows interception and also feeds the event straight to that
 * ancestor's onTouchEvent; otherwise interception stays blocked. Scroll changes go to an optional
 * listener.
 */
package com.calravo.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class ScrollViewForBottom extends ScrollView {
    /**
     * Y of the previous down or move event, used to measure each move's step.
     */
    float lastTouchY = 0;
    private OnScrollChangedListener scrollListener;
    
	public ScrollViewForBottom(Context context) {
		super(context);
	}

	public ScrollViewForBottom(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollViewForBottom(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void setOnScroll(OnScrollChangedListener scrollListener){
		this.scrollListener = scrollListener;
	}

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = ev.getY();
                getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                getParent().getParent().getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:
            	// Positive when the finger moves up, negative when it moves down; going from y 100
            	// to 110 gives -10, which is past the -5 threshold.
            	final float direction = lastTouchY - ev.getY();
                lastTouchY = ev.getY();
                //滑动到头的时候
                Log.i("msg", "direction:"+direction);
		        if(getScrollY() <= 0 && direction < -5){
		        	getParent().getParent().getParent().requestDisallowInterceptTouchEvent(false);
		            ((View)getParent().getParent().getParent()).onTouchEvent(ev);
		        }else{
		        	getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
		        }
                break;
            default:
                break;
        }
        // Whatever branch ran, the event still goes through the ScrollView's own handling.
        return super.dispatchTouchEvent(ev);
    }
	
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrolled(this, l, t, oldl, oldt);
        }
    }

	public static interface OnScrollChangedListener{
		void onScrolled(ScrollViewForBottom scrollView, int l, int t, int oldl, int oldt);
	}
}
