/*
 * Records an analytics event each time the product detail pager settles on a page, choosing the
 * event by which entry of the product_detail_titles string array the page's title contains. Only
 * onPageSelected does any work; the two scroll callbacks are empty.
 */
package com.calravo.purchase.microshop.productdetailnew.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.microshop.productdetailnew.adapter.ProductDetailPagerAdapter;
import com.calravo.purchase.statistic.tracking.UmengStat;

/**
 * 统计进入各tab页面的次数
 *
 */
class GoodsTabStatsPageListener implements OnPageChangeListener {
    final ProductDetailActivity activity;

    /**
     * @param activityA activity
     */
    GoodsTabStatsPageListener(ProductDetailActivity activityA) {
        activity = activityA;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int index) {
        // The adapter is read from the activity's pager on every selection; if no adapter is set
        // yet, the method returns before loading any titles.
        ProductDetailPagerAdapter adapter
                = (ProductDetailPagerAdapter) activity.viewPager.getAdapter();
        if (null == adapter) {
            return;
        }

        // Titles are tried in order 0 to 3 and the first one the page title contains wins. A page
        // matching none sends no event, and index 3 is read only after the first three miss.
        String[] titles = activity.getApplicationContext().getResources().getStringArray(R.array.product_detail_titles);
        if (adapter.getPageTitle(index).toString().contains(titles[0])) {
            UmengStat.trackEvent(
                    CalravoApplication.getAppContext(),
                    "goods_detail_native");
        } else if (adapter.getPageTitle(index).toString().contains(titles[1])) {
            UmengStat.trackEvent(
                    CalravoApplication.getAppContext(),
                    "goods_parameter_native");
        } else if (adapter.getPageTitle(index).toString().contains(titles[2])) {
            UmengStat.trackEvent(
                    CalravoApplication.getAppContext(),
                    "goodscomments_native");
        } else if (adapter.getPageTitle(index).toString().contains(titles[3])) {
            UmengStat.trackEvent(
                    CalravoApplication.getAppContext(),
                    "goods_content_storerecommend_native");
        }
    }
}
