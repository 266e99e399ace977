/*
 * Handles a successful "remove reminder" request made from a brand row's reminder button.
 */
package com.calravo.purchase.app.adapter.group;

import android.view.View;

import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Brand;
import com.calravo.purchase.brand.BrandListener;
import com.calravo.purchase.brand.notice.BrandNoticeManager;
import com.calravo.purchase.brand.notice.BrandNoticeScheduler;
import com.calravo.purchase.statistic.StatisticsHelper;

/**
 * onRefresh records the same statistics event as the add path, removes the brand ID and restores
 * the plain notice background. It then cancels any scheduled notices for the brand. onSelect does
 * nothing.
 */
class BrandRemindRemoveCallback implements BrandListener {
    final BrandItemAdapter adapter;
    final Brand brand;
    final View view;

    BrandRemindRemoveCallback(BrandItemAdapter adapter, Brand brand, View view) {
        this.adapter = adapter;
        this.brand = brand;
        this.view = view;
    }

    @Override
    public void onRefresh() {
        StatisticsHelper.UmengStat.trackEvent(CalravoApplication.getAppContext(), "brand_remind_detail");
        BrandNoticeManager.getInstance().removeId(this.brand.getBrandId());
        this.view.setBackgroundResource(R.drawable.notice);

        // A NumberFormatException from the cancel call is ignored, so the ID removal and button
        // change made above stay in place.
        try {
            BrandNoticeScheduler.cancelBrandNotices(this.view.getContext(), this.brand.getBrandId());
        } catch (NumberFormatException ignored) {
        }

    }

    @Override
    public void onSelect(String message) {
    }
}
