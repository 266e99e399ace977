/*
 * Order-list row for an order's money summary. It holds the order and marks its view type with the
 * MONEY entity.
 */
package com.calravo.purchase.microshop.orderlist.item;

import com.calravo.purchase.microshop.model.OrderModel;
import com.calravo.purchase.microshop.viewbean.base.ViewBeanType;

public class MoneyItemBean extends OrderItemBean {

    private OrderModel order;

    public MoneyItemBean(OrderModel order) {
        this.order = order;
        getViewType().setEntity(ViewBeanType.Entity.MONEY);
    }

    public OrderModel getOrder() {
        return order;
    }

}
