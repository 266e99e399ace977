/*
 * Click handler for a flash-sale carousel page. It opens the template of the banner it was created
 * with and records a "flashsale_entrance_click" event through the application context, so it does
 * not depend on the tapped view's context. It also holds the adapter that created it.
 */
package com.calravo.purchase.app.view.GroupView;

import android.view.View;

import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.statistic.StatisticsHelper;

class FlashSaleClickListener implements View.OnClickListener {

    final Banner banner;

    final BannerPagerAdapter adapter;

    FlashSaleClickListener(BannerPagerAdapter adapter, Banner banner){
        this.adapter = adapter;
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        TemplateUtils.startTemplate(banner);
        StatisticsHelper.trackEvent(CalravoApplication.getAppContext(), "flashsale_entrance_click");
    }
}
