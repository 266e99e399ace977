/*
 * Wraps one order's details in data, an OrderDetailsDataBean, next to what it inherits from
 * BaseInfo; data stays null until set.
 */
package com.calravo.purchase.microshop.bean;

import com.calravo.purchase.app.model.BaseInfo;
import java.io.Serializable;

/**
 * Answer of view_order_detail.
 */
public class OrderDetailsBean extends BaseInfo implements Serializable {

    private OrderDetailsDataBean data;

    public OrderDetailsDataBean getData() {
        return data;
    }

    public void setData(OrderDetailsDataBean data) {
        this.data = data;
    }
}
