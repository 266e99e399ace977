/*
 * Opens a tag's template page when a feed tag is tapped. The TagsView's fromSource string chooses
 * both the analytics event and the source label passed to TemplateUtils, and the view's statUrl
 * travels along with them. After navigation starts, an Activity host gets its transition animation
 * overridden.
 */
package com.calravo.purchase.social.feed.view;

import android.app.Activity;
import android.view.View;

import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.social.bean.FeedTagModel;
import com.calravo.purchase.statistic.StatisticsHelper;

class FeedTagClickListener implements View.OnClickListener {
    final TagsView view;
    final FeedTagModel feedTag;
    FeedTagClickListener(TagsView view, FeedTagModel feedTag) {
        this.view = view;
        this.feedTag = feedTag;
    }

    @Override
    public void onClick(View v) {
        // Each branch assigns TAG_SOURCE exactly once. A fromSource that is null or matches
        // neither constant logs no event and passes an empty source.
        final String TAG_SOURCE;
        if ("FROM_FEED_LIST".equals(view.fromSource)) {
            StatisticsHelper.UmengStat.trackEvent(CalravoApplication.getAppContext(),
                    "social_feedtag_home");
            TAG_SOURCE = "LIST_TAG";
        } else if ("FROM_FEED_DETAIL".equals(view.fromSource)) {
            StatisticsHelper.UmengStat.trackEvent(CalravoApplication.getAppContext(),
                    "social_feedtag_picdet");
            TAG_SOURCE = "DETAIL_TAG";
        } else {
            TAG_SOURCE = "";
        }
        TemplateUtils.startTemplate(view.getContext(),
                feedTag.getTemplate(), feedTag.getQuery(), view.statUrl, TAG_SOURCE);
        // The override needs an Activity, so a view hosted in any other context skips it instead
        // of failing the cast.
        if (view.getContext() instanceof Activity) {
            AppUtils.overrideTransitionAnim(
                    ((Activity) view.getContext()), false);
        }
    }
}
