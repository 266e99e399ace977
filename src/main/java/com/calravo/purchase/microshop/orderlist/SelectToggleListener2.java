/*
 * Header checkbox listener: it flips the order's selected flag, then tells the adapter's presenter
 * through updateSelection.
 */
package com.calravo.purchase.microshop.orderlist;

import android.view.View;

import com.calravo.purchase.microshop.model.OrderModel;

class SelectToggleListener2 implements View.OnClickListener {
    final OrderModel order;
    final OrderListAdapter2 adapter;

    SelectToggleListener2(OrderListAdapter2 adapter, OrderModel order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        order.setSelected(!order.isSelected());
        adapter.listener.updateSelection(order);
    }
}
