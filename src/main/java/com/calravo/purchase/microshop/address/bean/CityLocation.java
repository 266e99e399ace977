/*
 * Middle level of the area library: a city's id and name plus its districts in node, itself
 * reached through ProvinceLocation.node.
 */
package com.calravo.purchase.microshop.address.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A city of the area library with its districts.
 */
public class CityLocation implements Serializable {

    private String id;
    private String name;
    /**
     * getNode returns this very list and setNode replaces it, so changes made through the returned
     * list show up in this city; null until set.
     */
    private ArrayList<AreaLocation> node;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<AreaLocation> getNode() {
        return node;
    }

    public void setNode(ArrayList<AreaLocation> node) {
        this.node = node;
    }
}
