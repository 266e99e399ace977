/*
 * Carries one order line: product id, count, SKU id and value, current price, version and activity
 * id, all kept as strings. The accessors use snake_case names while the fields are camelCase.
 * Nothing is parsed or checked here, so a non-numeric count or price passes through unchanged.
 */
package com.calravo.purchase.app.model;

import java.io.Serializable;

/**
 * 订单库存
 */
public class OrderRequest implements Serializable {

    private static final long serialVersionUID = 6069216686775109338L;

    private String productId;

    /**
     * Kept as text; a caller that needs a number must parse it and handle a null or non-numeric
     * value itself.
     */
    private String count;

    private String skuId;

    private String currentPrice;

    private String version;

    private String skuValue;

    private String activityId;

    public String getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    public String getSku_value() {
        return skuValue;
    }

    public void setSku_value(String skuValue) {
        this.skuValue = skuValue;
    }

    public String getProduct_id() {
        return productId;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getSku_id() {
        return skuId;
    }

    public void setSku_id(String skuId) {
        this.skuId = skuId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setProduct_id(String productId) {
        this.productId = productId;
    }

    public String getActivity_id() {
        return activityId;
    }

    public void setActivity_id(String activityId) {
        this.activityId = activityId;
    }

    @Override
    public String toString() {
        return "OrderRequest{" +
            "product_id='" + productId + '\'' +
            ", count='" + count + '\'' +
            ", sku_id='" + skuId + '\'' +
            ", currentPrice='" + currentPrice + '\'' +
            ", version='" + version + '\'' +
            ", sku_value='" + skuValue + '\'' +
            ", activity_version='" + activityId + '\'' +
            '}';
    }
}
