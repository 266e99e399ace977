/*
 * A serializable bean holding one titled section and its brands as an ArrayList, with plain
 * getters and setters and no logic.
 */
package com.calravo.purchase.app.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A section of the brand-notice list: a title, a description and its brands.
 */
public class BrandCategory implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private String description;
    /**
     * The list is returned and set by reference, so changes made through getBrandList alter this
     * section; it is null until set.
     */
    private ArrayList<Brand> brandList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ArrayList<Brand> getBrandList() {
        return brandList;
    }

    public void setBrandList(ArrayList<Brand> brandList) {
        this.brandList = brandList;
    }
}
