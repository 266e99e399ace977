/*
 * Groups one order's OrderModel, the list of PaymentType choices and a PayActivities value, so a
 * single object carries all three.
 */
package com.calravo.purchase.microshop.bean;

import com.calravo.purchase.microshop.bean.response.PayActivities;
import com.calravo.purchase.microshop.model.OrderModel;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * An order's details with the pay methods it may use.
 */
public class OrderDetailsDataBean implements Serializable {

    private OrderModel order_detail;
    /**
     * Each entry is one pay choice; this class does no filtering or ordering of them, and
     * getPay_list returns the same list.
     */
    private ArrayList<PaymentType> pay_list;
    private PayActivities payActivity;

    public OrderModel getOrder_detail() {
        return order_detail;
    }

    public void setOrder_detail(OrderModel order_detail) {
        this.order_detail = order_detail;
    }

    public ArrayList<PaymentType> getPay_list() {
        return pay_list;
    }

    public void setPay_list(ArrayList<PaymentType> pay_list) {
        this.pay_list = pay_list;
    }

    public PayActivities getPayActivity() {
        return payActivity;
    }

    public void setPayActivity(PayActivities payActivity) {
        this.payActivity = payActivity;
    }
}
