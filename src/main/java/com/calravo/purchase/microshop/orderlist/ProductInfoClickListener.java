/*
 * Handles taps on one of an order's product rows, reported through ProductInfoView's listener
 * interface. It records the pc_order_gotodetail event with the adapter's context and asks the
 * presenter to open the order's details.
 */
package com.calravo.purchase.microshop.orderlist;

import com.calravo.purchase.microshop.model.OrderModel;
import com.calravo.purchase.microshop.view.ProductInfoView;
import com.calravo.purchase.statistic.tracking.UmengStat;

class ProductInfoClickListener implements ProductInfoView.ProductInfoClickListener {
    final OrderListAdapter owner;
    final OrderModel model;

    ProductInfoClickListener(OrderListAdapter orderlistadapter, OrderModel ordermodel) {
        super();
        owner = orderlistadapter;
        model = ordermodel;
    }

    @Override
    public void onTriggered() {
        UmengStat.trackEvent(owner.context, "pc_order_gotodetail");
        owner.actionHandler.openOrderDetails(model.getOrder_sn());
    }
}
