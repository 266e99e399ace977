package com.calravo.purchase.microshop.goodscart.viewbean;

import com.calravo.purchase.microshop.model.ProductModel;
import com.calravo.purchase.microshop.viewbean.base.BaseViewBean;
import com.calravo.purchase.microshop.viewbean.base.ViewBeanType;

/**
 * A product line of the cart, with the shop head it belongs to.
 */
public class ProductViewBean extends BaseViewBean {

    private final ProductModel product;
    private final ShopHeaderViewBean shopHeader;

    public ProductViewBean(ProductModel product, ShopHeaderViewBean shopHeader) {
        this.product = product;
        this.shopHeader = shopHeader;
        getViewType().setScene(ViewBeanType.Scene.GOODS_CART);
        getViewType().setEntity(ViewBeanType.Entity.PRODUCT);
    }

    public ProductModel getProduct() {
        return product;
    }

    public ShopHeaderViewBean getShopHeader() {
        return shopHeader;
    }
}
