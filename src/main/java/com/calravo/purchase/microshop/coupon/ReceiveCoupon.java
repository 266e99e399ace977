/*
 * Wraps a shop's coupon list answer: the inherited status fields plus the coupons as data. Here
 * data is a bare list rather than a data object.
 */
package com.calravo.purchase.microshop.coupon;

import com.calravo.purchase.app.model.BaseInfo;
import com.calravo.purchase.app.model.Coupon;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Answer of get_shop_couponlist: a shop's coupons.
 */
public class ReceiveCoupon extends BaseInfo implements Serializable {

    private ArrayList<Coupon> data;

    public ArrayList<Coupon> getData() {
        return data;
    }

    public void setData(ArrayList<Coupon> data) {
        this.data = data;
    }
}
