/*
 * Opens the social notification screen from the top bar. The "social_notice" event is logged
 * before the access check, so every tap is counted.
 */
package com.calravo.purchase.social.feed.view;

import android.view.View;

import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.social.common.AccessUtils;
import com.calravo.purchase.social.notification.activity.SocialNotificationActivity;
import com.calravo.purchase.statistic.StatisticsHelper;

class NotificationClickListener implements View.OnClickListener {
    final SocialTopbarNotificationView view;

    NotificationClickListener(SocialTopbarNotificationView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        StatisticsHelper.UmengStat.trackEvent(CalravoApplication.getAppContext(),
                "social_notice");
        // The activity starts only when AccessUtils.checkLogin returns false for this context and
        // the "SOCIAL_NOTICE_PAGE" key.
        if (!AccessUtils.checkLogin(view.getContext(),
                "SOCIAL_NOTICE_PAGE")) {
            SocialNotificationActivity.start(view.getContext());
        }
    }
}
