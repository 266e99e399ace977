/*
 * A serializable bean of eight strings with getters and setters and no logic; each is null until
 * set.
 */
package com.calravo.purchase.app.model;

import java.io.Serializable;

/**
 * The gift a shopper chose for a shop's buy-and-give activity, sent with the order (buy_give_choose).
 */
public class OrderBuyGiveRequest implements Serializable {
    private static final long serialVersionUID = 1L;

    private String shop_id;
    private String product_id;
    /**
     * sku_id and sku_value are held separately; nothing here checks that the value matches the id.
     */
    private String sku_id;
    private String sku_value;
    /**
     * version is stored as given, with no format or comparison applied.
     */
    private String version;
    /**
     * count and currentPrice are strings, so no range or number check is made here; a caller
     * building the request must supply valid text.
     */
    private String count;
    private String currentPrice;
    /**
     * activity_id is independent of shop_id; nothing here links the activity to the shop.
     */
    private String activity_id;

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getSku_id() {
        return sku_id;
    }

    public void setSku_id(String sku_id) {
        this.sku_id = sku_id;
    }

    public String getSku_value() {
        return sku_value;
    }

    public void setSku_value(String sku_value) {
        this.sku_value = sku_value;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }
}
