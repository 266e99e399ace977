/*
 * Click handler for the survey image that opens the stored banner's template and records a
 * "research" statistics event, using the context supplied at construction.
 */
package com.calravo.purchase.app.view.GroupView;

import android.content.Context;
import android.view.View;

import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.statistic.StatisticsHelper;

final class ResearchClickListener implements View.OnClickListener {

    final Banner banner;
    final Context context;

    ResearchClickListener(Banner banner, Context context){
        this.banner = banner;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        TemplateUtils.startTemplate(banner);
        StatisticsHelper.trackEvent(context, "research");
    }
}
