/*
 * Page listener for the ShopCategoryWithFilterActivity ViewPager. It only records the
 * store_category_shaixuan_click statistics event each time a page is selected; the scroll and
 * scroll-state callbacks are empty.
 */
package com.calravo.purchase.microshop.storenew.activity;

import android.support.v4.view.ViewPager;

import com.calravo.purchase.statistic.tracking.UmengStat;

class ShopCategoryPageChangeListener implements ViewPager.OnPageChangeListener {
    final ShopCategoryWithFilterActivity activity;

    ShopCategoryPageChangeListener(ShopCategoryWithFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        UmengStat.onEvent("store_category_shaixuan_click");
    }
}
