/*
 * Each click flips the order's show-all flag and asks the OrderListAdapter to redraw, so the
 * order's rows are built again with the new flag.
 */
package com.calravo.purchase.microshop.orderlist;

import android.view.View;

import com.calravo.purchase.microshop.model.OrderModel;

class ShowAllToggleListener implements View.OnClickListener {
    final OrderListAdapter adapter;
    final OrderModel order;

    ShowAllToggleListener(OrderListAdapter adapter, OrderModel order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        if (order.isShowAll()) {
            order.setShowAll(false);
        } else {
            order.setShowAll(true);
        }
        adapter.notifyDataSetChanged();
    }
}
