package com.calravo.purchase.social.notification.list.item;

import android.app.Activity;
import android.view.View;

import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.social.bean.NotificationListModel;
import com.calravo.purchase.statistic.StatisticsHelper;

class NotificationClickListener implements View.OnClickListener {
    final NotificationItemAdapter adapter;
    final NotificationListModel model;

    NotificationClickListener(NotificationItemAdapter adapter, NotificationListModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        StatisticsHelper.trackEvent(CalravoApplication.getAppContext(), "social_notice_sysmes");
        TemplateUtils.startTemplate(adapter.context, model.getTemplate(), model.getQuery());
        if (adapter.context instanceof Activity) {
            AppUtils.overrideTransitionAnim((Activity) adapter.context, false);
        }
    }
}
