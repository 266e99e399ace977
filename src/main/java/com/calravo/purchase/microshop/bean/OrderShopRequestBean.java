/*
 * Describes one shop's share of an order request: the shop id and name, a buyer message, chosen
 * coupon ids, tracking fields, the product lines in items, and buy_give entries. Every field is
 * set and read through plain accessors; nothing checks that items is non-empty or that shop_id is
 * present.
 */
package com.calravo.purchase.microshop.bean;

import com.calravo.purchase.app.model.OrderBuyGiveRequest;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * One shop's part of an order request: its items, coupons, gift and message.
 */
public class OrderShopRequestBean implements Serializable {

    private String shop_id;
    private String cn_name;
    private String message;
    private ArrayList<String> coupon_list;
    private String track_id;
    /**
     * statics_id is an int, so it reads 0 when never set, while track_id is a String and reads
     * null.
     */
    private int statics_id;
    private ArrayList<OrderProductRequestBean> items;
    /**
     * buy_give holds OrderBuyGiveRequest entries apart from items; the getters return these lists
     * themselves, so adding to them changes this request.
     */
    private ArrayList<OrderBuyGiveRequest> buy_give;

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getCn_name() {
        return cn_name;
    }

    public void setCn_name(String cn_name) {
        this.cn_name = cn_name;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ArrayList<String> getCoupon_list() {
        return coupon_list;
    }

    public void setCoupon_list(ArrayList<String> coupon_list) {
        this.coupon_list = coupon_list;
    }

    public int getStatics_id() {
        return statics_id;
    }

    public void setStatics_id(int statics_id) {
        this.statics_id = statics_id;
    }

    public String getTrack_id() {
        return track_id;
    }

    public void setTrack_id(String track_id) {
        this.track_id = track_id;
    }

    public ArrayList<OrderProductRequestBean> getItems() {
        return items;
    }

    public void setItems(ArrayList<OrderProductRequestBean> items) {
        this.items = items;
    }

    public ArrayList<OrderBuyGiveRequest> getBuy_give() {
        return buy_give;
    }

    public void setBuy_give(ArrayList<OrderBuyGiveRequest> buy_give) {
        this.buy_give = buy_give;
    }
}
