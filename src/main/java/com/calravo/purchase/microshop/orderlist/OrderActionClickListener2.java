/*
 * Click handler for one order's action button. It keeps the adapter, the order and the order's
 * list position, and on click passes the order and position to the adapter's performAction.
 */
package com.calravo.purchase.microshop.orderlist;

import android.view.View;

import com.calravo.purchase.microshop.model.OrderModel;

/**
 * 订单动作的按钮
 *
 */
class OrderActionClickListener2 implements View.OnClickListener {

    final OrderListAdapter2 adapter;
    final OrderModel order;
    final int position;

    OrderActionClickListener2(OrderListAdapter2 adapter, OrderModel order, int position) {
        this.adapter = adapter;
        this.order = order;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.performAction(order, position);
    }
}
