/*
 * When a pager image is tapped, asks the presenter to open its photo browser with the full url
 * list, the page index, false and 1. It then logs a "goods_content_pic_native" event.
 */
package com.calravo.purchase.microshop.productdetailnew.adapter;

import android.view.View;

import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.statistic.tracking.UmengStat;

class PageClickListener implements View.OnClickListener {
    final ImagePagerAdapter adapter;
    final int position;

    PageClickListener(ImagePagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.detailData.openPhotoBrowser(adapter.urls, position, false, 1);
        UmengStat.trackEvent(CalravoApplication.getAppContext(), "goods_content_pic_native");

    }
}
