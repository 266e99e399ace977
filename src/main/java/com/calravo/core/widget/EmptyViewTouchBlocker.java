/*
 * Touch listener that returns true for every event, so the view it is attached to consumes all
 * touches and none fall through to views below.
 */
package com.calravo.core.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 *吃掉所有的触摸事件
 */
class EmptyViewTouchBlocker implements View.OnTouchListener {

	final EmptyView view;
	
	EmptyViewTouchBlocker(EmptyView view) {
		this.view=view;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
