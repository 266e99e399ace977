/*
 * Forwards only page selections from the tab strip to CouponTabsFragment.onPageChanged; scroll
 * progress and scroll-state changes are ignored.
 */
package com.calravo.purchase.microshop.coupon.ui;

import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
	final CouponTabsFragment tabsFragment;

	TabPageChangeListener(CouponTabsFragment tabsFragment) {
		this.tabsFragment = tabsFragment;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		tabsFragment.onPageChanged(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
}
