/*
 * Pairs one shop id with the coupon ids chosen for it, forming one entry of an order request.
 */
package com.calravo.purchase.microshop.bean.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The coupons chosen for one shop of an order.
 */
public class ShopCoupon4ReqData implements Serializable {

    private String shop_id;
    /**
     * Coupon ids kept as strings, null until set.
     */
    private ArrayList<String> coupon_list;

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public ArrayList<String> getCoupon_list() {
        return coupon_list;
    }

    public void setCoupon_list(ArrayList<String> coupon_list) {
        this.coupon_list = coupon_list;
    }
}
