package com.calravo.purchase.social.notification.list.item;

import android.app.Activity;
import android.view.View;

import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.social.bean.FeedImageModel;
import com.calravo.purchase.statistic.StatisticsHelper;

class LaudClickListener implements View.OnClickListener {
    final LaudItemAdapter adapter;
    final FeedImageModel feedImage;

    LaudClickListener(LaudItemAdapter adapter, FeedImageModel feedImage) {
        this.adapter = adapter;
        this.feedImage = feedImage;
    }

    @Override
    public void onClick(View v) {
        StatisticsHelper.trackEvent(CalravoApplication.getAppContext(), "social_notice_likemes");
        TemplateUtils.startTemplate(adapter.context, feedImage.getTemplate(), feedImage.getQuery());
        if (adapter.context instanceof Activity) {
            AppUtils.overrideTransitionAnim((Activity) adapter.context, false);
        }
    }
}
