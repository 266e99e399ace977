/*
 * On click, scrolls the empty view's content back to its start and schedules a check that
 * refreshes only if the list really reached the top.
 */
package com.calravo.core.widget;

import android.os.Handler;
import android.view.View;

class EmptyViewRetryClickListener implements View.OnClickListener {
	
	final EmptyView view;
	
	EmptyViewRetryClickListener(EmptyView view) {
		this.view=view;
	}

	@Override
	public void onClick(View v) {
		if (view.contentView != null) {
			view.scrollToFirst();
			//NOTE 延迟 300ms 后再检查列表是否已回到顶部
			Handler handler = new Handler();
			// A Handler made with no arguments uses the calling thread's looper, so the check runs
			// on the same thread 300 ms later.
			handler.postDelayed(new EmptyViewRetryRunnable(this), 300);
		}
	}
}
