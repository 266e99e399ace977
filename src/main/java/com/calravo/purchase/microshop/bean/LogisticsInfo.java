/*
 * Serializable holder for the logistics detail of an order. It holds a shipping status text and
 * code, an error message, the shipping company value, the related OrderModel and a list of
 * LogisticsItem tracking entries. It only stores values through plain getters and setters; nothing
 * is computed.
 */
package com.calravo.purchase.microshop.bean;

import com.calravo.purchase.microshop.model.OrderModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 物流详情列表信息实体类
 *
 */
public class LogisticsInfo implements Serializable {

    /**
     * Fixed so serialized instances stay readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 943729473574002297L;

    private String shipping_status_text;

    /**
     * Each entry holds a time string and an event text, as LogisticsItem shows.
     */
    private ArrayList<LogisticsItem> shipping_array;

    private String ship_status;

    private String ship_error_msg;

    private OrderModel order_array;
    
    private String shipping_company_value;

    /**
     * Accessor names repeat the snake_case field names, so bean property names match the fields.
     */
    public String getShipping_status_text() {
        return shipping_status_text;
    }

    public void setShipping_status_text(String shipping_status_text) {
        this.shipping_status_text = shipping_status_text;
    }

    public ArrayList<LogisticsItem> getShipping_array() {
        return shipping_array;
    }

    public void setShipping_array(ArrayList<LogisticsItem> shipping_array) {
        this.shipping_array = shipping_array;
    }

    public String getShip_status() {
        return ship_status;
    }

    public void setShip_status(String ship_status) {
        this.ship_status = ship_status;
    }

    public String getShip_error_msg() {
        return ship_error_msg;
    }

    public void setShip_error_msg(String ship_error_msg) {
        this.ship_error_msg = ship_error_msg;
    }

    public OrderModel getOrder_array() {
        return order_array;
    }

    public void setOrder_array(OrderModel order_array) {
        this.order_array = order_array;
    }

    public String getShipping_company_value() {
        return shipping_company_value;
    }

    public void setShipping_company_value(String shipping_company_value) {
        this.shipping_company_value = shipping_company_value;
    }

    /**
     * Lists every field except shipping_company_value.
     */
    @Override
    public String toString() {
        return "LogisticsInfo [shipping_status_text=" + shipping_status_text + ", shipping_array=" + shipping_array
                + ", ship_status=" + ship_status + ", ship_error_msg=" + ship_error_msg + ", order_array=" + order_array
                + "]";
    }

}
