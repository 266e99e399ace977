/*
 * Order header row for refund lists: it builds the shared order header from the shop and order,
 * then tags its view bean type with the ORDER_REFUND scene.
 */
package com.calravo.purchase.microshop.orderefund.viewbean;

import com.calravo.purchase.microshop.bean.ShopDetail;
import com.calravo.purchase.microshop.model.OrderModel;
import com.calravo.purchase.microshop.orderlist.item.OrderHeadItemBean;
import com.calravo.purchase.microshop.viewbean.base.ViewBeanType;

/**
 * View bean for head of refund list item.
 */
public class RefundHeaderViewBean extends OrderHeadItemBean {

    public RefundHeaderViewBean(ShopDetail shop, OrderModel orderModel) {
        super(shop, orderModel);
        getViewBeanType().setScene(ViewBeanType.Scene.ORDER_REFUND);
    }
}
