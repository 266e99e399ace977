/*
 * Order-list row for an order's action buttons. It holds the order and marks its view type with
 * the OPERATION_BUTTONS entity.
 */
package com.calravo.purchase.microshop.orderlist.item;

import com.calravo.purchase.microshop.model.OrderModel;
import com.calravo.purchase.microshop.viewbean.base.ViewBeanType;

public class OperationButtonsItemBean extends OrderItemBean {

    private OrderModel order;

    public OperationButtonsItemBean(OrderModel order) {
        this.order = order;
        getViewType().setEntity(ViewBeanType.Entity.OPERATION_BUTTONS);
    }

    public OrderModel getOrder() {
        return order;
    }
}
