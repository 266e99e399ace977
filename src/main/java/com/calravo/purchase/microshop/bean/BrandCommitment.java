/*
 * Holds a brand's text and two lists of image addresses for the product page, each stored exactly
 * as given.
 */
package com.calravo.purchase.microshop.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A brand's promise on the product page: its words and pictures.
 */
public class BrandCommitment implements Serializable {

    private String brand_words;
    /**
     * brand_img_url and brand_img_tinysize are separate lists; nothing here keeps them the same
     * length or pairs their items by index.
     */
    private ArrayList<String> brand_img_url;
    /**
     * Returned as the same list object, so editing it edits this bean.
     */
    private ArrayList<String> brand_img_tinysize;

    public String getBrand_words() {
        return brand_words;
    }

    public void setBrand_words(String brand_words) {
        this.brand_words = brand_words;
    }

    public ArrayList<String> getBrand_img_url() {
        return brand_img_url;
    }

    public void setBrand_img_url(ArrayList<String> brand_img_url) {
        this.brand_img_url = brand_img_url;
    }

    public ArrayList<String> getBrand_img_tinysize() {
        return brand_img_tinysize;
    }

    public void setBrand_img_tinysize(ArrayList<String> brand_img_tinysize) {
        this.brand_img_tinysize = brand_img_tinysize;
    }
}
