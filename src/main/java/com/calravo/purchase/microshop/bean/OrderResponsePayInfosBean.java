/*
 * Pairs a pay_type string with an order_info string; both are opaque text here, with no parsing or
 * checks, and are null until set.
 */
package com.calravo.purchase.microshop.bean;

import java.io.Serializable;

/**
 * A pay channel and the order info it is handed.
 */
public class OrderResponsePayInfosBean implements Serializable {

    private String pay_type;
    private String order_info;

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getOrder_info() {
        return order_info;
    }

    public void setOrder_info(String order_info) {
        this.order_info = order_info;
    }
}
