/*
 * A serializable bean of one comment string and two image URL lists, with getters and setters and
 * no logic.
 */
package com.calravo.purchase.app.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The inspector's report on a product: comment and photos (full and tiny size).
 */
public class Inspection implements Serializable {
    private static final long serialVersionUID = 1L;

    private String check_words;
    /**
     * The full and tiny lists are separate; nothing here keeps them the same length or in matching
     * order, so callers pairing them by index must check bounds.
     */
    private ArrayList<String> check_img_url;
    private ArrayList<String> check_img_tinysize;

    public String getCheck_words() {
        return check_words;
    }

    public void setCheck_words(String check_words) {
        this.check_words = check_words;
    }

    public ArrayList<String> getCheck_img_url() {
        return check_img_url;
    }

    public void setCheck_img_url(ArrayList<String> check_img_url) {
        this.check_img_url = check_img_url;
    }

    public ArrayList<String> getCheck_img_tinysize() {
        return check_img_tinysize;
    }

    public void setCheck_img_tinysize(ArrayList<String> check_img_tinysize) {
        this.check_img_tinysize = check_img_tinysize;
    }
}
