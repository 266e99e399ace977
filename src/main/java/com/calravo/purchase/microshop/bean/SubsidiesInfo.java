/*
 * Holds the three strings of a subsidy card: title, description and price.
 */
package com.calravo.purchase.microshop.bean;

import java.io.Serializable;

/**
 * A subsidy card of an order confirm shop block.
 */
public class SubsidiesInfo implements Serializable {

    private String title;
    private String description;
    /**
     * The price is text, not a number, so nothing here formats or adds it.
     */
    private String price;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
