package com.calravo.purchase.microshop.productdetailnew.view;

import android.support.v4.view.ViewPager;

/**
 * The product images pager: keeps the "page/count" indicator on the page shown.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final ProductBasicView view;

    PageChangeListener(ProductBasicView view) {
        this.view = view;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (view.imagePager.getAdapter() != null) {
            view.pageIndicatorText.setText((position + 1) + "/" + view.imagePager.getAdapter().getCount());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
