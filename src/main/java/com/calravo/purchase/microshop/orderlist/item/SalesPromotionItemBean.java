/*
 * Order-list row for an order's promotion information. buildItems adds it only when the order has
 * tags, and its view type is marked with the SALES_PROMOTION_MONEY entity.
 */
package com.calravo.purchase.microshop.orderlist.item;

import com.calravo.purchase.microshop.model.OrderModel;
import com.calravo.purchase.microshop.viewbean.base.ViewBeanType;

/**
 * 订单促销信息Item ViewBean
 * 
 */
public class SalesPromotionItemBean extends OrderItemBean {

    private OrderModel order;

    public SalesPromotionItemBean(OrderModel order) {
        this.order = order;
        getViewType().setEntity(ViewBeanType.Entity.SALES_PROMOTION_MONEY);
    }

    public OrderModel getOrder() {
        return order;
    }

}
