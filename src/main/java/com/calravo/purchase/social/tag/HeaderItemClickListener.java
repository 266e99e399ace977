/*
 * Handles taps in the recommended-tag flow. It reads the tapped FeedTagModel from the flow's
 * adapter, turns it into a result intent and closes TagSearchActivity.
 */
package com.calravo.purchase.social.tag;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.calravo.purchase.social.bean.FeedTagModel;
import com.calravo.purchase.social.photoprocess.customview.FlowLayoutWithHeader;

/**
 * 推荐标签点击事件,推荐中的标签被点击后，选中带回
 */
class HeaderItemClickListener implements FlowLayoutWithHeader.OnItemClickListener {
    final TagSearchActivity activity;

    HeaderItemClickListener(TagSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent data = activity.buildResultIntent((FeedTagModel) activity.recommendFlow.getAdapter().getItem(position));
        // The result code is RESULT_CANCELED. TagSelectorActivity's onActivityResult reads the
        // intent without checking the code, so the tag still reaches it.
        activity.setResult(Activity.RESULT_CANCELED, data);
        activity.onBackPressed();
    }
}
