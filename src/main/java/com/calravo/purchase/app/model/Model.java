/*
 * Adds one Data payload field to the inherited BaseInfo fields; data stays null if the answer has
 * none.
 */
package com.calravo.purchase.app.model;

/**
 * Answer of a wx-host shop operation (cart, product detail, ...): status, info and a Data payload.
 */
public class Model extends BaseInfo {
    private static final long serialVersionUID = 1L;

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
