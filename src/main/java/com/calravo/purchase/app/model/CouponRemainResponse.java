/*
 * Pairs the inherited BaseInfo fields with a Data holder of two independent values, each left at
 * its default of null or false when the answer omits it.
 */
package com.calravo.purchase.app.model;

import java.io.Serializable;

/**
 * Answer of coupon_remain: the coupons about to expire (type 2) or whether any remain (type 1).
 */
public class CouponRemainResponse extends BaseInfo {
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
         * Kept as a string; it is null when the answer omits it.
         */
        private String expire_coupon_id;
        /**
         * remain defaults to false, so a missing flag reads the same as no coupons remaining.
         */
        private boolean remain;

        public String getExpire_coupon_id() {
            return expire_coupon_id;
        }

        public void setExpire_coupon_id(String expire_coupon_id) {
            this.expire_coupon_id = expire_coupon_id;
        }

        public boolean isRemain() {
            return remain;
        }

        public void setRemain(boolean remain) {
            this.remain = remain;
        }
    }
}
