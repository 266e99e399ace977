/*
 * Two strings naming a created order, order_sn and verify_key; used singly in
 * OrderResponseFriendPayInfosBean and as list items in OrderResponsePayInfoBean.
 */
package com.calravo.purchase.microshop.bean;

import java.io.Serializable;

/**
 * An order created for a payment: number and guest key.
 */
public class OrderResponseOrderInfoBean implements Serializable {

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
