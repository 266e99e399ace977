/*
 * Carries a product's limited-time sale state, and its is-methods answer which kind of sale it is
 * and which phase it is in.
 */
package com.calravo.purchase.microshop.bean;

import java.io.Serializable;

/**
 * A product's flash sale (tlb_type 1) or special sale (tlb_type 2); tlb_status 0 before, 1 running. The countdown is in seconds.
 */
public class ProductTimeLimitedBuyData implements Serializable {

    /**
     * Any code other than 1 or 2 makes both isTimeLimitedBuy and isSpecialBuy false.
     */
    private int tlb_type;
    /**
     * An unset status is 0, so a new object reports isBuyBefore. Any code other than 0 or 1 makes
     * both phase checks false.
     */
    private int tlb_status;
    private String price;
    private long tlb_countdown_time;
    private int restriction_max_number;

    public int getTlb_type() {
        return tlb_type;
    }

    public void setTlb_type(int tlb_type) {
        this.tlb_type = tlb_type;
    }

    public int getTlb_status() {
        return tlb_status;
    }

    public void setTlb_status(int tlb_status) {
        this.tlb_status = tlb_status;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public long getTlb_countdown_time() {
        return tlb_countdown_time;
    }

    public void setTlb_countdown_time(long tlb_countdown_time) {
        this.tlb_countdown_time = tlb_countdown_time;
    }

    public int getRestriction_max_number() {
        return restriction_max_number;
    }

    public void setRestriction_max_number(int restriction_max_number) {
        this.restriction_max_number = restriction_max_number;
    }

    public boolean isTimeLimitedBuy() {
        return tlb_type == 1;
    }

    public boolean isSpecialBuy() {
        return tlb_type == 2;
    }

    public boolean isBuyBefore() {
        return tlb_status == 0;
    }

    public boolean isBuying() {
        return tlb_status == 1;
    }
}
