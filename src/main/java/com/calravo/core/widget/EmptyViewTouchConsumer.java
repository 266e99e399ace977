/*
 * Returns true from onTouch for each event, so the view holding this listener takes every touch
 * and nothing below it receives one.
 */
package com.calravo.core.widget;

import android.view.MotionEvent;
import android.view.View;

class EmptyViewTouchConsumer implements View.OnTouchListener {

	final EmptyView view;
	
	EmptyViewTouchConsumer(EmptyView view) {
		this.view=view;
	}
	
    /**
     * 吃掉所有的触摸事件
     */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
