/*
 * Handles a tap on a feed banner: records a tracking event, opens the banner's template with its
 * query and stat URL tagged as a list image, then applies the transition animation.
 */
package com.calravo.purchase.social.feed.adapter.stream;

import android.app.Activity;
import android.view.View;

import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.statistic.tracking.UmengStat;

class BannerClickListener implements View.OnClickListener {
    final BannerAdapter adapter;
    final Banner banner;
    BannerClickListener(BannerAdapter b, Banner banner) { adapter = b ; this.banner = banner;}
    @Override
    public void onClick(View v) {
        UmengStat.trackEvent(CalravoApplication.getAppContext(), "social_feedactivity");
        TemplateUtils.startTemplate(adapter.context, banner.getTemplate(),
                banner.getQuery(), banner.getStatUrl(), "LIST_IMG");

        // Only an Activity can take a transition override, so other contexts skip it.
        if (adapter.context instanceof Activity) {
            AppUtils.overrideTransitionAnim((Activity) adapter.context, false);
        }
    }
}
