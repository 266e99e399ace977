/*
 * Starts publishing from the publish button. Rapid repeat clicks are ignored and a whitespace-only
 * description gets a tip; otherwise the activity uploads the feed and an analytics event is
 * tracked.
 */
package com.calravo.purchase.social.publish;

import android.view.View;

import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.purchase.account.bind.ClickThrottle;
import com.calravo.purchase.statistic.tracking.UmengStat;

class PublishClickListener implements View.OnClickListener {

    final PhotoPublishActivity activity;

    PublishClickListener(PhotoPublishActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        if (activity.contentEdit.getText().toString().trim().equals("")) {
            ToastUtils.showTip(activity, "请输入商品描述哟~");
        } else {
            activity.uploadFeed();
            // 事件统计
            UmengStat.trackEvent(activity, "social_edit_next_3");
        }
    }
}
