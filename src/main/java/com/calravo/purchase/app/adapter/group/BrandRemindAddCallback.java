/*
 * Handles a successful "add reminder" request made from a brand row's reminder button.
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
 * After the server accepts the add, onRefresh records a statistics event and stores the brand ID
 * in BrandNoticeManager. It then switches the button to the already_notice background and
 * schedules the local brand notice. onSelect does nothing.
 */
class BrandRemindAddCallback implements BrandListener {
    final BrandItemAdapter adapter;
    final Brand brand;
    final View view;

    BrandRemindAddCallback(BrandItemAdapter adapter, Brand brand, View view) {
        this.adapter = adapter;
        this.brand = brand;
        this.view = view;
    }

    @Override
    public void onRefresh() {
        StatisticsHelper.UmengStat.trackEvent(CalravoApplication.getAppContext(), "brand_remind_detail");
        // The ID is stored before the drawable changes, so the next bindView of this row also
        // shows the reminder as set.
        BrandNoticeManager.getInstance().addId(this.brand.getBrandId());
        this.view.setBackgroundResource(R.drawable.already_notice);
        BrandNoticeScheduler.scheduleBrandNotice(this.view.getContext(), this.brand);
    }

    @Override
    public void onSelect(String message) {
    }
}
