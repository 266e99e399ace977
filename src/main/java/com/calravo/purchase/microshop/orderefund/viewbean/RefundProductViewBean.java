/*
 * Product row within a refund group, holding the shop and product it displays. It inherits the
 * ORDER_REFUND scene from RefundItemsBuilder and adds the PRODUCT entity to its view bean type.
 */
package com.calravo.purchase.microshop.orderefund.viewbean;

import com.calravo.purchase.microshop.bean.ShopDetail;
import com.calravo.purchase.microshop.model.ProductModel;
import com.calravo.purchase.microshop.viewbean.base.ViewBeanType;

/**
 * A product item view bean used in the group view.
 */
public class RefundProductViewBean extends RefundItemsBuilder {

    private ShopDetail shopDetail;

    private ProductModel product;

    public RefundProductViewBean(ShopDetail shopDetail, ProductModel product) {
        super();
        this.shopDetail = shopDetail;
        this.product = product;
        getViewBeanType().setEntity(ViewBeanType.Entity.PRODUCT);
    }

    public ShopDetail getShopDetail() {
        return shopDetail;
    }

    public ProductModel getProduct() {
        return product;
    }
}
