/*
 * Click handler that opens an order's details. It records the "pc_order_gotodetail" tracking event
 * with the adapter's context, then asks the adapter's listener to open the details page for the
 * order's order_sn.
 */
package com.calravo.purchase.microshop.orderlist;

import android.view.View;

import com.calravo.purchase.microshop.model.OrderModel;
import com.calravo.purchase.statistic.tracking.UmengStat;

/**
 * 跳转到订单详情的监听器
 *
 */
class OrderDetailButtonClickListener implements View.OnClickListener {

    final OrderListAdapter2 adapter;
    final OrderModel order;

    OrderDetailButtonClickListener(OrderListAdapter2 adapter, OrderModel order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        // 直接跳转到订单详情
        UmengStat.trackEvent(adapter.context,
                "pc_order_gotodetail");
        adapter.listener.openOrderDetails(order.getOrder_sn());
    }

}
