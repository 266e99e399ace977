/*
 * Data holder for one payable order, made of two string fields whose underscore spelling is
 * carried into the getter and setter names, so code using them must match it exactly.
 */
package com.calravo.purchase.app.model;

import java.io.Serializable;

/**
 * One order to pay: its order number and the verify key the server gave it.
 */
public class ReqPayParam implements Serializable {
    private static final long serialVersionUID = 1L;

    private String order_sn;
    private String verify_key;

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getVerify_key() {
        return verify_key;
    }

    public void setVerify_key(String verify_key) {
        this.verify_key = verify_key;
    }
}
