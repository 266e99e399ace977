/*
 * Top level under CountryLocation.list: a province's id and name with its cities in node, each of
 * which holds its districts.
 */
package com.calravo.purchase.microshop.address.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A province of the area library with its cities.
 */
public class ProvinceLocation implements Serializable {

    private String id;
    private String name;
    /**
     * Shares the name node with CityLocation but holds CityLocation items; the getter returns the
     * list itself, null until set.
     */
    private ArrayList<CityLocation> node;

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

    public ArrayList<CityLocation> getNode() {
        return node;
    }

    public void setNode(ArrayList<CityLocation> node) {
        this.node = node;
    }
}
