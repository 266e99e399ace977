package com.calravo.purchase.microshop.goodscart.viewbean;

import com.calravo.purchase.microshop.bean.ShopDetail;
import com.calravo.purchase.microshop.model.OrderModel;
import com.calravo.purchase.microshop.model.ProductModel;
import com.calravo.purchase.microshop.viewbean.base.BaseViewBean;
import com.calravo.purchase.microshop.viewbean.base.ViewBeanType;

import java.util.ArrayList;
import java.util.List;

/**
 * The head row of a shop's group in the cart: the shop and its product lines.
 */
public class ShopHeaderViewBean extends BaseViewBean {

    private final OrderModel order;

    public ShopHeaderViewBean(OrderModel order) {
        this.order = order;
        getViewType().setScene(ViewBeanType.Scene.GOODS_CART);
        getViewType().setEntity(ViewBeanType.Entity.ORDER_HEAD);
    }

    public OrderModel getOrder() {
        return order;
    }

    public ShopDetail getShopDetail() {
        return order.getShop_info();
    }

    public List<ProductModel> getProductList() {
        List<ProductModel> list = order.getProduct_list();
        return list != null ? list : new ArrayList<ProductModel>();
    }
}
