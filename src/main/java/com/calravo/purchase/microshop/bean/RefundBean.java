/*
 * Wraps a refund-list answer: the inherited status fields plus a data block holding one page of
 * orders, the page count and a url prefix.
 */
package com.calravo.purchase.microshop.bean;

import com.calravo.purchase.app.model.BaseInfo;
import com.calravo.purchase.microshop.model.OrderModel;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Answer of refunding_list / can_refund_orders.
 */
public class RefundBean extends BaseInfo implements Serializable {

    private RefundData data;

    public RefundData getData() {
        return data;
    }

    public void setData(RefundData data) {
        this.data = data;
    }

    public static class RefundData implements Serializable {

        /**
         * This page of orders is null until set and may be empty.
         */
        private ArrayList<OrderModel> list;
        /**
         * Stored as received. Nothing here compares it with a current page.
         */
        private int total_page;
        /**
         * Kept as a plain string. No method here joins it with an order to form a url.
         */
        private String detail_url_prefix;

        public ArrayList<OrderModel> getList() {
            return list;
        }

        public void setList(ArrayList<OrderModel> list) {
            this.list = list;
        }

        public int getTotal_page() {
            return total_page;
        }

        public void setTotal_page(int total_page) {
            this.total_page = total_page;
        }

        public String getDetail_url_prefix() {
            return detail_url_prefix;
        }

        public void setDetail_url_prefix(String detail_url_prefix) {
            this.detail_url_prefix = detail_url_prefix;
        }
    }
}
