/*
 * Serializable product entry sent to the backend with an order: quantity, product and SKU ids,
 * version and current price. All are strings stored without checks.
 */
package com.calravo.purchase.microshop.bean;

import java.io.Serializable;

/**
 * 传往后台的商品信息
 * 
 * 
 */
public class OrderProductRequestBean implements Serializable {

    /**
     * Fixed serialization id keeps stored requests compatible.
     */
    private static final long serialVersionUID = -5342341961940604289L;

    // 商品数量
    private String count;

    // 商品的id
    private String productId;

    // 商品的skuId
    private String skuId;

    // 商品的版本
    private String version;

    // 当前的商品价格
    private String currentPrice;

    /**
     * camelCase accessor, unlike the snake_case ones below such as getProduct_id for productId.
     */
    public String getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(String current_price) {
        this.currentPrice = current_price;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getProduct_id() {
        return productId;
    }

    public void setProduct_id(String product_id) {
        this.productId = product_id;
    }

    public String getSku_id() {
        return skuId;
    }

    public void setSku_id(String sku_id) {
        this.skuId = sku_id;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Leaves out currentPrice.
     */
    @Override
    public String toString() {
        return "OrderProductRequestBean [count=" + count + ", product_id=" + productId + ", sku_id=" + skuId
                + ", version=" + version + "]";
    }

}
