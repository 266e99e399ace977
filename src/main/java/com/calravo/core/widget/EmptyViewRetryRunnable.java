/*
 * Runs after the retry click's delay and refreshes the empty view only when its content's first
 * visible position is within the header rows.
 */
package com.calravo.core.widget;

import android.widget.ListView;

class EmptyViewRetryRunnable implements Runnable {

	final EmptyViewRetryClickListener listener;
	
	EmptyViewRetryRunnable(EmptyViewRetryClickListener listener) {
		this.listener=listener;
	}
	
	@Override
	public void run() {
		int headerCount = 0;
		if (listener.view.contentView instanceof ListView) {
			//NOTE 由于head的存在，当列表滚回了head之后 才算在顶部
			headerCount = ((ListView) listener.view.contentView).getHeaderViewsCount();
		}
		// With two ListView headers, positions 0 to 2 count as the top, so refresh fires; at 3 it
		// does not. Other content types only pass at position 0.
		if (listener.view.contentView.getFirstVisiblePosition() <= headerCount) {
			listener.view.refresh();
		}
	}
}
