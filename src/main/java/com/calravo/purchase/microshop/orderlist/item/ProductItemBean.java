/*
 * Order-list row for one product of an order. It holds the order and the product, and marks its
 * view type with the PRODUCT entity.
 */
package com.calravo.purchase.microshop.orderlist.item;

import com.calravo.purchase.microshop.viewbean.base.BaseViewBean;
import java.util.List;
import com.calravo.purchase.microshop.model.OrderModel;
import com.calravo.purchase.microshop.model.ProductModel;
import com.calravo.purchase.microshop.viewbean.base.ViewBeanType;

public class ProductItemBean extends OrderItemBean {

    private OrderModel order;
    private ProductModel product;

    public ProductItemBean(OrderModel order, ProductModel product) {
        this.order = order;
        this.product = product;
        getViewType().setEntity(ViewBeanType.Entity.PRODUCT);
    }

    public OrderModel getOrder() {
        return order;
    }

    public ProductModel getProduct() {
        return product;
    }


    /** The rows of the given orders, one list a order, as the order list shows them. */
    public static List<List<BaseViewBean>> buildRows(List<OrderModel> orders) {
        // Delegates to buildItems with no existing groups, so a new list is built and no trailing
        // divider is moved from earlier groups.
        return buildItems(orders, null);
    }
}
