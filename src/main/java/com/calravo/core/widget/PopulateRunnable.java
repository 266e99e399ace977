/*
 * Runnable that calls populate on its VerticalViewPager when run, so populate can be posted for
 * later.
 */
package com.calravo.core.widget;

class PopulateRunnable implements Runnable {

	final VerticalViewPager pager;
	
	PopulateRunnable(VerticalViewPager pager) {
		this.pager=pager;
	}
	
	@Override
	public void run() {
		pager.populate();
    }
}
