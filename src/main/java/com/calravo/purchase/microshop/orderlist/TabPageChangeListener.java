/*
 * Page listener for the order tabs: it logs every page selection and sends the pc_waitbuyorder_pv
 * event through UmengStat only when the page at index 1 is selected. The scroll callbacks do
 * nothing.
 */
package com.calravo.purchase.microshop.orderlist;

import android.support.v4.view.ViewPager;

import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.statistic.tracking.UmengStat;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final OrderListFragment fragment;

    TabPageChangeListener(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int position) {
        Logger.debug("order", "onPageSelected --> " + position);
        // 统计。
        if (position == 1) {
            UmengStat.trackEvent(fragment.getActivity(), "pc_waitbuyorder_pv");
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
