/*
 * Handles taps on an order's buy-give activity product row. It records the pc_order_gotodetail
 * event with the adapter's context, then opens that order's detail page through the adapter's
 * presenter.
 */
package com.calravo.purchase.microshop.orderlist;

import android.view.View;

import com.calravo.purchase.microshop.model.OrderModel;
import com.calravo.purchase.statistic.tracking.UmengStat;

class ProductInOrderClickListener implements View.OnClickListener {
    final OrderListAdapter owner;
    final OrderModel model;

    ProductInOrderClickListener(OrderListAdapter orderlistadapter, OrderModel ordermodel) {
        super();
        owner = orderlistadapter;
        model = ordermodel;
    }

    @Override
    public void onClick(View view) {
        UmengStat.trackEvent(owner.context, "pc_order_gotodetail");
        owner.actionHandler.openOrderDetails(model.getOrder_sn());
    }
}
