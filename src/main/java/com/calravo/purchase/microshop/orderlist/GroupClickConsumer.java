/*
 * Group click listener that consumes every tap on a group header; returning true stops the
 * expandable list from expanding or collapsing groups on tap.
 */
package com.calravo.purchase.microshop.orderlist;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * 消费group点击事件
 */
class GroupClickConsumer implements ExpandableListView.OnGroupClickListener {

    final OrderListFragment2 fragment;

    GroupClickConsumer(OrderListFragment2 fragment) {
        this.fragment = fragment;
    }

    /**
     * 点击group时什么都不做，并返回true表示事件已处理
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }


}
