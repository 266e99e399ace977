/*
 * When run, sets the pager's scroll state to 0 and only then calls its scroll-finished hook.
 */
package com.calravo.core.widget;

class ScrollStateResetRunnable implements Runnable {

	final VerticalViewPager pager;
	
	ScrollStateResetRunnable(VerticalViewPager pager) {
		this.pager=pager;
	}
	
	@Override
	public void run() {
        //把滑动状态在修改为稳定的状态
        pager.setScrollState(0);
        pager.onScrollFinished();
	}
}
