/*
 * Flips the selection flag of the order behind a group header, then passes that order to the
 * presenter's updateSelection, so the presenter sees the flag's new value.
 */
package com.calravo.purchase.microshop.orderlist;

import android.view.View;

import com.calravo.purchase.microshop.model.OrderModel;

class SelectToggleListener implements View.OnClickListener {
    final OrderListAdapter owner;
    final OrderModel model;

    SelectToggleListener(OrderListAdapter orderlistadapter, OrderModel ordermodel) {
        super();
        owner = orderlistadapter;
        model = ordermodel;
    }

    @Override
    public void onClick(View view) {
        model.setSelected(!model.isSelected());
        owner.actionHandler.updateSelection(model);
    }
}
