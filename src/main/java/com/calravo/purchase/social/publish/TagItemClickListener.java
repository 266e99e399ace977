/*
 * Handles taps in the added-tag layout. Position 0 opens TagAddActivity to enter a new tag, and
 * any other position moves that added tag back to the recommended list and redraws.
 */
package com.calravo.purchase.social.publish;

import android.content.Intent;
import android.view.View;

import com.calravo.purchase.app.util.AppUtils;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.purchase.social.photoprocess.customview.FlowLayoutWithHeader;
import com.calravo.purchase.statistic.tracking.UmengStat;

class TagItemClickListener implements FlowLayoutWithHeader.OnItemClickListener {

    final PhotoPublishActivity activity;

    TagItemClickListener(PhotoPublishActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (position == 0) {
            // 添加新的Tag
            if (activity.addedTags.size() >= 11 && activity.addedTags.size() >= 11) {
                ToastUtils.showTip(activity, "最多添加10个标签");
            } else {
                activity.startActivityForResult(new Intent(activity, TagAddActivity.class), 100);
                // 过渡动画
                AppUtils.overrideTransitionAnim(activity, false);
                // 事件统计
                UmengStat.trackEvent(activity, "social_edit_addnewtag");
            }
        } else {
            // 已经添加的Tag被删除
            activity.recommendTags.add(activity.addedTags.get(position));
            activity.addedTags.remove(position);
            activity.refreshTagViews();
            // 事件统计
            UmengStat.trackEvent(activity, "social_edit_deltag");
        }

    }
}
