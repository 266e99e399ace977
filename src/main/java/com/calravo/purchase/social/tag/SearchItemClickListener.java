/*
 * Forwards a tap on a suggestion row in the tag list view to TagSearchActivity.onTagItemClicked,
 * passing the tapped position.
 */
package com.calravo.purchase.social.tag;

import android.view.View;
import android.widget.AdapterView;

/**
 * 联想搜索结果列表的Item点击
 */
class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final TagSearchActivity activity;

    SearchItemClickListener(TagSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.onTagItemClicked(position);
    }
}
