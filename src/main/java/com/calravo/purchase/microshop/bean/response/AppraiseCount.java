/*
 * Holds a product's comment counts by kind, plus a positive rate and a tip line, both kept as
 * strings.
 */
package com.calravo.purchase.microshop.bean.response;

import java.io.Serializable;

/**
 * Counts of a product's comments by kind.
 */
public class AppraiseCount implements Serializable {

    /**
     * Stored as received. Nothing here adds up the kind counts, so total need not equal with_img,
     * great, general and bad combined.
     */
    private int total;
    private int with_img_count;
    private int great_count;
    private int general_count;
    private int bad_count;
    /**
     * A ready-made string. It is not computed from great_count and total in this class, so it may
     * not match them.
     */
    private String positive_rate;
    private String comment_tip;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getWith_img_count() {
        return with_img_count;
    }

    public void setWith_img_count(int with_img_count) {
        this.with_img_count = with_img_count;
    }

    public int getGreat_count() {
        return great_count;
    }

    public void setGreat_count(int great_count) {
        this.great_count = great_count;
    }

    public int getGeneral_count() {
        return general_count;
    }

    public void setGeneral_count(int general_count) {
        this.general_count = general_count;
    }

    public int getBad_count() {
        return bad_count;
    }

    public void setBad_count(int bad_count) {
        this.bad_count = bad_count;
    }

    public String getPositive_rate() {
        return positive_rate;
    }

    public void setPositive_rate(String positive_rate) {
        this.positive_rate = positive_rate;
    }

    public String getComment_tip() {
        return comment_tip;
    }

    public void setComment_tip(String comment_tip) {
        this.comment_tip = comment_tip;
    }
}
