/*
 * A serializable pair of an index string and an ArrayList of Banner entries, the list returned by
 * reference. Both are null until set, so callers must check before iterating.
 */
package com.calravo.purchase.app.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An index letter of the brand list and the brands under it.
 */
public class Navigation implements Serializable {
    private static final long serialVersionUID = 1L;

    private String index;
    private ArrayList<Banner> groups;

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public ArrayList<Banner> getGroups() {
        return groups;
    }

    public void setGroups(ArrayList<Banner> groups) {
        this.groups = groups;
    }
}
