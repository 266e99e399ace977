/*
 * Consumes every touch on its view by always returning true from onTouch, so no touch gets past
 * that view.
 */
package com.calravo.core.widget;

import android.view.MotionEvent;
import android.view.View;

class EmptyViewTouchInterceptor implements View.OnTouchListener {

	final EmptyView view;
	
	EmptyViewTouchInterceptor(EmptyView view) {
		this.view=view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true; 
	}
}
