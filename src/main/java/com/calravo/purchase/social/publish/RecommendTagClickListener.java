/*
 * Moves a tapped recommended tag into the activity's added tags and redraws both tag views. If the
 * added list already holds 11 or more entries, only a tip is shown.
 */
package com.calravo.purchase.social.publish;

import android.view.View;

import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.purchase.social.photoprocess.customview.FlowLayoutWithHeader;
import com.calravo.purchase.statistic.tracking.UmengStat;

/**
 * 推荐Tag点击监听
 */
class RecommendTagClickListener implements FlowLayoutWithHeader.OnItemClickListener {

    final PhotoPublishActivity activity;

    RecommendTagClickListener(PhotoPublishActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (activity.addedTags.size() >= 11) {
            ToastUtils.showTip(activity, "最多添加10个标签");
        } else {
            // 推荐的Tag移入已添加的Tag
            activity.addedTags.add(activity.recommendTags.get(position));
            activity.recommendTags.remove(position);
            activity.refreshTagViews();
            // 事件统计
            UmengStat.trackEvent(activity, "social_edit_addrectag");
        }
    }
}
