/*
 * Order-list row for an order's buy-and-give product. It holds the gift product and its order, and
 * marks its view type with the BUY_GIVE entity; buildItems passes in the first product of the
 * order's selected gift list.
 */
package com.calravo.purchase.microshop.orderlist.item;

import com.calravo.purchase.microshop.model.OrderModel;
import com.calravo.purchase.microshop.model.ProductModel;
import com.calravo.purchase.microshop.viewbean.base.ViewBeanType;

public class BuyGiveItemBean extends OrderItemBean {

    private ProductModel product;
    private OrderModel order;

    public BuyGiveItemBean(ProductModel product, OrderModel order) {
        this.product = product;
        this.order = order;
        getViewType().setEntity(ViewBeanType.Entity.BUY_GIVE);
    }

    public ProductModel getProduct() {
        return product;
    }

    public OrderModel getOrder() {
        return order;
    }

}
