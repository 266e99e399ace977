/*
 * Serializable page of the order list response. It holds the orders, the current page and total
 * page count, available payment types, payment activity info, the online service switch and the
 * overseas pay URL. Values pass through plain accessors with no checks.
 */
package com.calravo.purchase.microshop.bean;

import com.calravo.purchase.microshop.bean.response.PayActivities;
import com.calravo.purchase.microshop.model.OrderModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 订单列表页的data
 * 
 * 
 */
public class OrderListData implements Serializable {
    private static final long serialVersionUID = -4457533639493748980L;
    // 订单列表
    private ArrayList<OrderModel> orderList;
    // 当前页数
    private int page;
    // 总页数
    private int totalPage;
    // 支付列表
    private ArrayList<PaymentType> payList;
    // 支付活动信息
    private PayActivities payActivity;
    // 在线客服的开关
    private boolean customServiceSwitch;
    // 海外购支付地址
    private String overseaPayUrl;

    /**
     * camelCase pair, while the rest use snake_case names such as getOrder_list for orderList.
     */
    public PayActivities getPayActivity() {
        return payActivity;
    }

    public void setPayActivity(PayActivities payActivity) {
        this.payActivity = payActivity;
    }

    public ArrayList<OrderModel> getOrder_list() {
        return orderList;
    }

    public void setOrder_list(ArrayList<OrderModel> order_list) {
        this.orderList = order_list;
    }

    /**
     * page and totalPage are plain ints that read 0 until set; nothing here keeps page within
     * totalPage.
     */
    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getTotal_page() {
        return totalPage;
    }

    public void setTotal_page(int total_page) {
        this.totalPage = total_page;
    }

    public ArrayList<PaymentType> getPay_list() {
        return payList;
    }

    public void setPay_list(ArrayList<PaymentType> pay_list) {
        this.payList = pay_list;
    }

    /**
     * Reads false when the response never set it.
     */
    public boolean isCustom_service_switch() {
        return customServiceSwitch;
    }

    public void setCustom_service_switch(boolean custom_service_switch) {
        this.customServiceSwitch = custom_service_switch;
    }

    public String getOversea_pay_url() {
        return overseaPayUrl;
    }

    public void setOversea_pay_url(String overseaPayUrl) {
        this.overseaPayUrl = overseaPayUrl;
    }

}
