/*
 * A serializable bean of a title and two parallel string lists, with getters and setters and no
 * logic.
 */
package com.calravo.purchase.app.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Basic facts shown at the top of a product's picture-and-text page: a title and name/value rows.
 */
public class ProductSummaryInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    /**
     * names and values are separate lists; nothing keeps their lengths equal, so pairing them by
     * index needs a bounds check.
     */
    private ArrayList<String> names;
    private ArrayList<String> values;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<String> getNames() {
        return names;
    }

    public void setNames(ArrayList<String> names) {
        this.names = names;
    }

    public ArrayList<String> getValues() {
        return values;
    }

    public void setValues(ArrayList<String> values) {
        this.values = values;
    }
}
