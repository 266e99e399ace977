/*
 * Carries one OrderListData in data next to what it inherits from BaseInfo; data is null until set
 * and the getter hands back that same object.
 */
package com.calravo.purchase.microshop.bean;

import com.calravo.purchase.app.model.BaseInfo;
import java.io.Serializable;

/**
 * Answer of view_order_all / anonymous_view_order_all: a page of orders.
 */
public class OrderListResponse extends BaseInfo implements Serializable {

    private OrderListData data;

    public OrderListData getData() {
        return data;
    }

    public void setData(OrderListData data) {
        this.data = data;
    }
}
