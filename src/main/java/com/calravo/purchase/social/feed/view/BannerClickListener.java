/*
 * Handles a tap on one banner in the hot topic list. It records a statistics event numbered by the
 * banner's place, then opens the banner's template with its query and stat URL under the
 * "LIST_IMG" source. When the adapter's view lives in an Activity, it also overrides that
 * Activity's transition animation.
 */
package com.calravo.purchase.social.feed.view;

import android.app.Activity;
import android.view.View;

import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.statistic.StatisticsHelper;

class BannerClickListener implements View.OnClickListener {
    final HotTopicItemView.BannerAdapter adapter;
    final int position;
    final Banner banner;
    BannerClickListener(HotTopicItemView.BannerAdapter bannerAdapter, int position, Banner banner) {
        this.adapter = bannerAdapter;
        this.position = position;
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        // Position is zero-based and the event name is one-based, so the banner at position 0 logs
        // "social_activity_1".
        StatisticsHelper.trackEvent(adapter.hotTopicView.getContext(), "social_activity_" + (position + 1));
        TemplateUtils.startTemplate(adapter.hotTopicView.getContext(), banner.getTemplate(),
                banner.getQuery(), banner.getStatUrl(), "LIST_IMG");
        // The cast needs an Activity context, so any other context skips the animation override.
        if (adapter.hotTopicView.getContext() instanceof Activity) {
            AppUtils.overrideTransitionAnim((Activity) adapter.hotTopicView.getContext(), false);
        }
    }
}
