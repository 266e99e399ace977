package com.calravo.purchase.social.notification.list.item;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.social.bean.FeedImageModel;
import com.calravo.purchase.statistic.StatisticsHelper;

class CommentClickListener implements View.OnClickListener {
    final CommentItemAdapter adapter;
    final FeedImageModel feedImage;

    CommentClickListener(CommentItemAdapter adapter, FeedImageModel feedImage) {
        this.adapter = adapter;
        this.feedImage = feedImage;
    }

    @Override
    public void onClick(View v) {
        StatisticsHelper.trackEvent(CalravoApplication.getAppContext(), "social_notice_commentmes");
        Bundle bundle = new Bundle();
        bundle.putString("template", feedImage.getTemplate());
        bundle.putString("query", feedImage.getQuery());
        bundle.putBoolean("FEED_DETAIL_JUMP_COMMENT", true);
        TemplateUtils.startTemplate(adapter.context, -1, bundle);
        if (adapter.context instanceof Activity) {
            AppUtils.overrideTransitionAnim((Activity) adapter.context, false);
        }
    }
}
