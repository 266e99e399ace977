/*
 * Typed wrapper around BaseInfo whose nested Serializable Data carries one int: the time of the
 * latest new products in followed shops.
 */
package com.calravo.purchase.app.model;

import java.io.Serializable;

/**
 * Answer of check_colls_has_newp: when the followed shops last got new products.
 */
public class ShopFavUpdateResponse extends BaseInfo {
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
         * A primitive int, so an absent value reads as 0 rather than null.
         */
        private int last_update_time;

        public int getLast_update_time() {
            return last_update_time;
        }

        public void setLast_update_time(int last_update_time) {
            this.last_update_time = last_update_time;
        }
    }
}
