/*
 * Order-list row for an order's header. It holds the shop details and the order, and marks its
 * view type with the ORDER_HEAD entity.
 */
package com.calravo.purchase.microshop.orderlist.item;

import com.calravo.purchase.microshop.bean.ShopDetail;
import com.calravo.purchase.microshop.model.OrderModel;
import com.calravo.purchase.microshop.viewbean.base.ViewBeanType;

public class OrderHeadItemBean extends OrderItemBean {

    private ShopDetail shop;
    private OrderModel order;

    public OrderHeadItemBean(ShopDetail shop, OrderModel order) {
        this.shop = shop;
        this.order = order;
        
        getViewType().setEntity(ViewBeanType.Entity.ORDER_HEAD);
    }

    public ShopDetail getShop() {
        return shop;
    }

    public OrderModel getOrder() {
        return order;
    }
}
