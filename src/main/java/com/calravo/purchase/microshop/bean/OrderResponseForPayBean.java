/*
 * Wraps an OrderResponsePayInfoBean in data on top of BaseInfo; getData returns that object
 * itself, or null when nothing was set.
 */
package com.calravo.purchase.microshop.bean;

import com.calravo.purchase.app.model.BaseInfo;
import java.io.Serializable;

/**
 * Answer of get_ordersn_list_create_paysn_to_pay: what to pay and how.
 */
public class OrderResponseForPayBean extends BaseInfo implements Serializable {

    private OrderResponsePayInfoBean data;

    public OrderResponsePayInfoBean getData() {
        return data;
    }

    public void setData(OrderResponsePayInfoBean data) {
        this.data = data;
    }
}
