/*
 * Holds a shop's coupon list for its store page together with a count kept as a string.
 */
package com.calravo.purchase.microshop.bean;

import com.calravo.purchase.app.model.Coupon;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * A shop's coupons on its store page.
 */
public class ShopCoupon implements Serializable {

    /**
     * Kept as received. Nothing here checks it against the size of list.
     */
    private String count;
    private ArrayList<Coupon> list;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public ArrayList<Coupon> getList() {
        return list;
    }

    public void setList(ArrayList<Coupon> list) {
        this.list = list;
    }
}
