/*
 * Forwards a tap on an order row to TagSearchActivity.onTagItemClicked. That method resolves the
 * row through the tag list view's adapter and returns it as the screen's result.
 */
package com.calravo.purchase.social.tag;

import android.view.View;
import android.widget.AdapterView;

/**
 * 由订单返回的Item点击事件监听
 */
class OrderItemClickListener implements AdapterView.OnItemClickListener {
    final TagSearchActivity activity;

    OrderItemClickListener(TagSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.onTagItemClicked(position);
    }
}
