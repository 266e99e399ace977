/*
 * Handles taps on the event grid that GroupViewBuilder builds: it opens the template for the
 * tapped banner, then logs an analytics event named after the builder's click label.
 */
package com.calravo.purchase.app.view.GroupView;

import android.view.View;

import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.app.view.LineGridView;
import com.calravo.purchase.statistic.tracking.UmengStat;

import java.util.ArrayList;

class EventItemClickListener implements LineGridView.OnItemClickCallback {
    final ArrayList bannerList;
    final GroupViewBuilder builder;

    EventItemClickListener(final GroupViewBuilder builder, final ArrayList bannerList) {
        this.bannerList =bannerList;
        this.builder=builder;
    }

    @Override
    public void onItemClick(View parent, View view, int position, long id) {
        TemplateUtils.startTemplate(bannerList, position);
        // The label is read from the builder at tap time, and the position is zero-based, so the
        // first item logs the label followed by "1".
        UmengStat.trackEvent(CalravoApplication.getAppContext(), builder.umengClickState+(position + 1));
    }
}
