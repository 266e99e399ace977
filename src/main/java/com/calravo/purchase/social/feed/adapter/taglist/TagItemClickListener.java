/*
 * Handles a tap on a tag list item: records a tracking event and opens the item's template with
 * its query and stat URL, passing an empty source tag where BannerClickListener passes a
 * list-image tag.
 */
package com.calravo.purchase.social.feed.adapter.taglist;

import android.view.View;

import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.social.bean.FeedTagListModel;
import com.calravo.purchase.statistic.tracking.UmengStat;

class TagItemClickListener implements View.OnClickListener {
    final TagListAdapter adapter;
    final FeedTagListModel model;
    TagItemClickListener(TagListAdapter t, FeedTagListModel model) { adapter = t;this.model = model; }
    @Override
    public void onClick(View v) {
        UmengStat.trackEvent(CalravoApplication.getAppContext(), "social_tagdet_feedclick");
        TemplateUtils.startTemplate(adapter.context, model.getTemplate(),
                model.getQuery(), model.getStatUrl(), "");
    }
}
