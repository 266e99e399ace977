/*
 * Pairs the inherited BaseInfo fields with a Data page that holds the coupons, an exchange URL and
 * the paging numbers. hasNext is the only logic, comparing the current page with the total.
 */
package com.calravo.purchase.app.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Answer of coupon_list / get_order_coupon_list: one page of the user's coupons.
 */
public class CouponResponse extends BaseInfo {
    private static final long serialVersionUID = 1L;

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Null if the answer has no list; the getter returns it by reference.
         */
        private ArrayList<Coupon> coupon_list;
        private String coupon_exchange_wap_url;
        /**
         * page and total_page both default to 0, so an answer missing them gives hasNext false.
         */
        private int page;
        private int total_page;

        /** True while pages after this one remain. */
        public boolean hasNext() {
            // Example: page 2 of total_page 3 gives true; page 3 of 3 gives false, and a page
            // above the total also gives false.
            return page < total_page;
        }

        public ArrayList<Coupon> getCoupon_list() {
            return coupon_list;
        }

        public void setCoupon_list(ArrayList<Coupon> coupon_list) {
            this.coupon_list = coupon_list;
        }

        public String getCoupon_exchange_wap_url() {
            return coupon_exchange_wap_url;
        }

        public void setCoupon_exchange_wap_url(String coupon_exchange_wap_url) {
            this.coupon_exchange_wap_url = coupon_exchange_wap_url;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getTotal_page() {
            return total_page;
        }

        public void setTotal_page(int total_page) {
            this.total_page = total_page;
        }
    }
}
