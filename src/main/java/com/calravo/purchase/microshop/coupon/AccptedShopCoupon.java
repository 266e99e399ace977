/*
 * Wraps the answer to receiving a coupon: the inherited status fields plus the received Coupon as
 * data, null until set.
 */
package com.calravo.purchase.microshop.coupon;

import com.calravo.purchase.app.model.BaseInfo;
import com.calravo.purchase.app.model.Coupon;
import java.io.Serializable;

/**
 * Answer of accpt_coupon: the coupon received.
 */
public class AccptedShopCoupon extends BaseInfo implements Serializable {

    private Coupon data;

    public Coupon getData() {
        return data;
    }

    public void setData(Coupon data) {
        this.data = data;
    }
}
