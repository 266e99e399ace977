/*
 * Group click handler for the cart's expandable list.
 */
package com.calravo.purchase.microshop.goodscart;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickListener implements ExpandableListView.OnGroupClickListener {

    final GoodsCartListActivity activity;

    GroupClickListener(GoodsCartListActivity activity) {
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.ExpandableListView.OnGroupClickListener#onGroupClick(android.widget.
     * ExpandableListView, android.view.View, int, long)
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true marks every group click as handled, so the list never expands or
        // collapses a group on tap.
        return true;
    }
}
