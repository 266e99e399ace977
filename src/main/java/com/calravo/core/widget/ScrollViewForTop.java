/*
 * ScrollView that shares vertical drags with its direct parent. Touch down stops the parent from
 * intercepting and up or cancel allows it again. During a move the parent may intercept once the
 * content is scrolled to its bottom, and is blocked otherwise. Every parent call and the base
 * dispatch are wrapped, so any Throwable is logged through Logger and not passed on. Scroll
 * changes go to an optional listener.
 */
package com.calravo.core.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.calravo.core.utils.log.Logger;

public class ScrollViewForTop extends ScrollView {
    float lastTouchY = 0;
    private OnScrollChangedListener scrollListener;
    
	public ScrollViewForTop(Context context) {
		super(context);
	}

	public ScrollViewForTop(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollViewForTop(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void setOnScroll(OnScrollChangedListener scrollListener){
		this.scrollListener = scrollListener;
	}

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                  try{
                    getParent().requestDisallowInterceptTouchEvent(true);
                  } catch (Throwable e) {
                    Logger.error("ScrollViewForTop Exception:", e);
                  }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                try{
                   getParent().requestDisallowInterceptTouchEvent(false);
                 } catch (Throwable e) {
                   Logger.error("ScrollViewForTop Exception:", e);
                 }
                break;
            case MotionEvent.ACTION_MOVE:

                try {
                    // Distance still left to scroll below the viewport; with a child 1200 tall,
                    // scroll 400 and height 800, the offset is 0, so the bottom is reached. With
                    // no child, getChildAt(0) is null and the exception that follows is caught and
                    // logged.
                    int offset =  this.getChildAt(0).getMeasuredHeight() - (getScrollY() + getHeight());
                    if (offset <= 0) {
                        Log.i("msg", "offset---------"+getParent().toString());
                        getParent().requestDisallowInterceptTouchEvent(false);
                        // The event is also handed straight to the parent's onTouchEvent, but only
                        // on builds whose display string starts with this prefix.
                        if(Build.DISPLAY.startsWith("Flyme OS 3.5")){
                            ((View)getParent()).onTouchEvent(ev);
                         }
                    }else{
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                } catch (Throwable e) {
                    Logger.error("ScrollViewForTop Exception", e);
                }
               break;
            default:
                break;
        }
        // If the base dispatch throws, the event is reported as not handled (false).
        boolean ret = false;
        try{
          ret = super.dispatchTouchEvent(ev);
        } catch (Throwable e) {
          Logger.error("ScrollViewForTop Exception:", e);
        }
        return ret;
    }
	@Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrolled(this, l, t, oldl, oldt);
        }
    }

	public static interface OnScrollChangedListener{
		void onScrolled(ScrollViewForTop scrollView, int l, int t, int oldl, int oldt);
	}
}
