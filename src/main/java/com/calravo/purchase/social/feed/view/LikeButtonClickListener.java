/*
 * Passes a tap on one like-button item to LikeButtonView with that item's position, then logs a
 * like event for the list or the detail page.
 */
package com.calravo.purchase.social.feed.view;

import android.view.View;

import com.calravo.purchase.statistic.StatisticsHelper;

class LikeButtonClickListener implements View.OnClickListener {
    final LikeButtonView view;
    final int position;
    LikeButtonClickListener(LikeButtonView view, int position) {
        this.view = view;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The like is handled before logging. The page is read from the view's tag, and any tag
        // other than "FROM_FEED_LIST", including none, is logged as the detail page.
        LikeButtonView.onItemClick(view, position);
        // 统计代码
        if ("FROM_FEED_LIST".equals((String) view.getTag())) {
            // 列表页
            StatisticsHelper.UmengStat.trackEvent(view.getContext(),
                    "social_like_home");
        } else {
            // 详情页
            StatisticsHelper.UmengStat.trackEvent(view.getContext(),
                    "social_like_picdet");
        }
    }
}
