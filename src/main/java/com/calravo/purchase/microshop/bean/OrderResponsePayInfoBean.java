/*
 * Bundles what one payment answer returns: a pay_url, the orders it covers as
 * OrderResponseOrderInfoBean items, one OrderResponsePayInfosBean per channel in pay_info, and a
 * friendpay_info block.
 */
package com.calravo.purchase.microshop.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The payment made for one or more orders.
 */
public class OrderResponsePayInfoBean implements Serializable {

    private String pay_url;
    private ArrayList<OrderResponseOrderInfoBean> order_sn_array;
    /**
     * A list of channel entries; picking one means matching its pay_type string, which this class
     * leaves to the caller.
     */
    private ArrayList<OrderResponsePayInfosBean> pay_info;
    private OrderResponseFriendPayInfosBean friendpay_info;

    public String getPay_url() {
        return pay_url;
    }

    public void setPay_url(String pay_url) {
        this.pay_url = pay_url;
    }

    public ArrayList<OrderResponseOrderInfoBean> getOrder_sn_array() {
        return order_sn_array;
    }

    public void setOrder_sn_array(ArrayList<OrderResponseOrderInfoBean> order_sn_array) {
        this.order_sn_array = order_sn_array;
    }

    public ArrayList<OrderResponsePayInfosBean> getPay_info() {
        return pay_info;
    }

    public void setPay_info(ArrayList<OrderResponsePayInfosBean> pay_info) {
        this.pay_info = pay_info;
    }

    public OrderResponseFriendPayInfosBean getFriendpay_info() {
        return friendpay_info;
    }

    public void setFriendpay_info(OrderResponseFriendPayInfosBean friendpay_info) {
        this.friendpay_info = friendpay_info;
    }
}
