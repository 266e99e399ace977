/*
 * ReqCartParam carries the parameters of an add-to-cart request: product, SKU, quantity, version,
 * shop and track values as strings, plus an int statistics id. It is filled field by field through
 * its no-argument constructor and setters, and nothing is checked. toString prints every field,
 * quoting the strings.
 */
package com.calravo.purchase.app.model;

import java.io.Serializable;

/**
 * 添加购物车参数实体
 */
public class ReqCartParam implements Serializable {

    private String product_id;

    private String product_sku_id;

    /**
     * The quantity is kept as a string like the ids, so a count of two is stored as "2".
     */
    private String buy_num;

    private String version;

    private String shop_id;

    private String track_id;
    private int statics_id; // 统计ID
    public String getTrack_id() {
        return track_id;
    }

    public void setTrack_id(String track_id) {
        this.track_id = track_id;
    }

    /**
     * Every string field starts null and statics_id starts at 0 until a setter runs.
     */
    public ReqCartParam() {
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_sku_id() {
        return product_sku_id;
    }

    public void setProduct_sku_id(String product_sku_id) {
        this.product_sku_id = product_sku_id;
    }

    public String getBuy_num() {
        return buy_num;
    }

    public void setBuy_num(String buy_num) {
        this.buy_num = buy_num;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public int getStatics_id() {
        return statics_id;
    }

    public void setStatics_id(int statics_id) {
        this.statics_id = statics_id;
    }

    @Override
    public String toString() {
        // A null field prints as the text null inside the quotes, for example version='null';
        // statics_id is printed without quotes.
        return "ReqCartParam{" +
                "product_id='" + product_id + '\'' +
                ", product_sku_id='" + product_sku_id + '\'' +
                ", buy_num='" + buy_num + '\'' +
                ", version='" + version + '\'' +
                ", shop_id='" + shop_id + '\'' +
                ", track_id='" + track_id + '\'' +
                ", statics_id=" + statics_id +
                '}';
    }
}
