/*
 * Click listener tied to one order row: on click it hands its order and stored position back to
 * OrderListAdapter.onOrderAction and keeps no other state.
 */
package com.calravo.purchase.microshop.orderlist;

import android.view.View;

import com.calravo.purchase.microshop.model.OrderModel;

class OrderActionClickListener implements View.OnClickListener {
    final OrderListAdapter adapter;
    final OrderModel order;
    final int position;

    OrderActionClickListener(OrderListAdapter adapter, OrderModel order, int position) {
        this.adapter = adapter;
        this.order = order;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.onOrderAction(order, position);
    }
}
