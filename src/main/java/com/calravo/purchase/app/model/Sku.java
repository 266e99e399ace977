/*
 * Serializable data holder for one stock-keeping unit. It keeps id, stock, price, original price,
 * points and two picture URLs as strings, plus an attribute map and a purchase limit. The
 * accessors use snake_case names such as getSku_id, while the fields are camelCase. hasSkuPic is
 * the only method with logic.
 */
package com.calravo.purchase.app.model;

import com.calravo.core.utils.text.StringUtils;

import java.io.Serializable;
import java.util.Map;

public class Sku implements Serializable {

    /**
     * A fixed serialVersionUID keeps previously serialized instances readable as long as the field
     * layout stays compatible.
     */
    private static final long serialVersionUID = 9027729318557847820L;

    private String skuId;

    /**
     * Stock, price and points are strings, so callers must parse them before doing any arithmetic.
     */
    private String stock;
    private String price;

    private String originalPrice;

    private Map<String, String> attrs;

    private String skuPic;

    private String skuPicTinysize;

    private String points;

    /**
     * This is 0 until setRestriction_max_number is called.
     */
    private int restrictionMaxNumber;

    public String getSku_id() {
        return skuId;
    }

    public void setSku_id(String sku_id) {
        this.skuId = sku_id;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOriginal_price() {
        return originalPrice;
    }

    public void setOriginal_price(String original_price) {
        this.originalPrice = original_price;
    }

    /**
     * Returns the field reference itself, so changes a caller makes to the map also change this
     * Sku.
     */
    public Map<String, String> getAttrs() {
        return attrs;
    }

    public void setAttrs(Map<String, String> attrs) {
        this.attrs = attrs;
    }

    /**
     * Checks only skuPic through StringUtils.isEmpty; the tiny-size picture is not considered.
     */
    public boolean hasSkuPic() {
        return !StringUtils.isEmpty(skuPic);
    }

    public String getSku_pic() {
        return skuPic;
    }

    public void setSku_pic(String sku_pic) {
        this.skuPic = sku_pic;
    }

    public String getSku_pic_tinysize() {
        return skuPicTinysize;
    }

    public void setSku_pic_tinysize(String sku_pic_tinysize) {
        this.skuPicTinysize = sku_pic_tinysize;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public int getRestriction_max_number() {
        return restrictionMaxNumber;
    }

    public void setRestriction_max_number(int restriction_max_number) {
        this.restrictionMaxNumber = restriction_max_number;
    }

}
