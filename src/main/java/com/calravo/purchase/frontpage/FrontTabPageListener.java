/*
 * Forwards page selections from a FrontTabFragment's tab strip to its FrontTabPresenter, which
 * records a statistics event for the selected tab; scroll and scroll-state events are ignored.
 */
package com.calravo.purchase.frontpage;

import android.support.v4.view.ViewPager;

class FrontTabPageListener implements ViewPager.OnPageChangeListener {
    final FrontTabFragment fragment;

    FrontTabPageListener(FrontTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // 不处理
    }

    @Override
    public void onPageSelected(int position) {
        // 汇报Tab的统计信息
        ((FrontTabPresenter) fragment.getPresenter()).reportTabClick(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // 不处理
    }
}
