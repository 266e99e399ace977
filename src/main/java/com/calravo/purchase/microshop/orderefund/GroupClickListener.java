/*
 * Consumes every group-header click, so the list never collapses or expands a group itself. The
 * fragment opens all groups with expandAll after each load.
 */
package com.calravo.purchase.microshop.orderefund;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    final RefundListFragment fragment;

    GroupClickListener(RefundListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // disable group expand/collapse
        return true;
    }
}
