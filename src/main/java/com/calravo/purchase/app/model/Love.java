/*
 * A serializable bean of eight snake_case string fields with plain getters and setters and no
 * logic; every field is null until set.
 */
package com.calravo.purchase.app.model;

import java.io.Serializable;

/**
 * A recommended product on a product page ("guess you like").
 */
public class Love implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * product_id and shop_id are kept apart; nothing checks that the product belongs to the shop.
     */
    private String product_id;
    private String shop_id;
    private String image_url_head;
    /**
     * title_prefix and cn_title are separate; nothing here joins them into one display title.
     */
    private String title_prefix;
    private String cn_title;
    /**
     * Prices and the sales count are strings, not numbers, so they keep whatever text arrived; any
     * arithmetic or comparison needs parsing by the caller, which must handle null or non-numeric
     * text.
     */
    private String sales_price;
    private String original_price;
    private String sales_num;

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getImage_url_head() {
        return image_url_head;
    }

    public void setImage_url_head(String image_url_head) {
        this.image_url_head = image_url_head;
    }

    public String getTitle_prefix() {
        return title_prefix;
    }

    public void setTitle_prefix(String title_prefix) {
        this.title_prefix = title_prefix;
    }

    public String getCn_title() {
        return cn_title;
    }

    public void setCn_title(String cn_title) {
        this.cn_title = cn_title;
    }

    public String getSales_price() {
        return sales_price;
    }

    public void setSales_price(String sales_price) {
        this.sales_price = sales_price;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    public String getSales_num() {
        return sales_num;
    }

    public void setSales_num(String sales_num) {
        this.sales_num = sales_num;
    }
}
