/*
 * Click handler that opens an order's details. It records "pc_order_gotodetail" with the adapter's
 * context, then hands the order's order_sn to the adapter listener's openOrderDetails.
 */
package com.calravo.purchase.microshop.orderlist;

import android.view.View;

import com.calravo.purchase.microshop.model.OrderModel;
import com.calravo.purchase.statistic.tracking.UmengStat;

/**
 * 跳转到订单详情的监听器
 *
 */
class OrderDetailClickListener2 implements View.OnClickListener {

    final OrderListAdapter2 adapter;
    final OrderModel order;

    OrderDetailClickListener2(OrderListAdapter2 adapter, OrderModel order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        // 直接跳转到订单详情
        UmengStat.trackEvent(adapter.context,
                "pc_order_gotodetail");

        // The event is sent before navigation, so it is recorded even if opening the details
        // throws.
        adapter.listener.openOrderDetails(order.getOrder_sn());
    }

}
