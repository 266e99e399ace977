/*
 * Pairs a description with a value, both kept as strings exactly as received, with no parsing or
 * checks.
 */
package com.calravo.purchase.microshop.bean;

import java.io.Serializable;

/**
 * What a reseller earns by sharing a product.
 */
public class Commission implements Serializable {

    private String description;
    /**
     * value is a String, so it must be parsed before any arithmetic.
     */
    private String value;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
