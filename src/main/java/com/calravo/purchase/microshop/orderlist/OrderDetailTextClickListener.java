/*
 * Click handler for an order's details text. It records the "pc_order_gotodetail_text" event
 * against the application context rather than the adapter's context, then asks the adapter's
 * listener to open the details page for the order's order_sn.
 */
package com.calravo.purchase.microshop.orderlist;

import android.view.View;

import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.microshop.model.OrderModel;
import com.calravo.purchase.statistic.tracking.UmengStat;

/**
 * 跳转到订单详情的监听器
 *
 */
class OrderDetailTextClickListener implements View.OnClickListener {

    final OrderListAdapter2 adapter;
    final OrderModel order;

    OrderDetailTextClickListener(OrderListAdapter2 adapter, OrderModel order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        // 直接跳转到订单详情
        UmengStat.trackEvent(
                CalravoApplication.getAppContext(),
                "pc_order_gotodetail_text");

        adapter.listener.openOrderDetails(order.getOrder_sn());
    }

}
