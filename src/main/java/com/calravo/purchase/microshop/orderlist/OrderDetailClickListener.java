/*
 * Records the pc_order_gotodetail_text tracking event with the application context, then asks the
 * adapter's OrderListPresenter to open the detail page for the order captured when the group
 * header was bound.
 */
package com.calravo.purchase.microshop.orderlist;

import android.view.View;

import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.microshop.model.OrderModel;
import com.calravo.purchase.statistic.tracking.UmengStat;

class OrderDetailClickListener implements View.OnClickListener {
    final OrderListAdapter owner;
    final OrderModel model;

    OrderDetailClickListener(OrderListAdapter orderlistadapter, OrderModel ordermodel) {
        super();
        owner = orderlistadapter;
        model = ordermodel;
    }

    @Override
    public void onClick(View view) {
        UmengStat.trackEvent(CalravoApplication.getAppContext(), "pc_order_gotodetail_text");
        owner.actionHandler.openOrderDetails(model.getOrder_sn());
    }
}
