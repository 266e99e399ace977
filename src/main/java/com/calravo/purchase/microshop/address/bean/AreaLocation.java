/*
 * Plain holder of a district's id and name, the leaf level reached through CityLocation.node in
 * the area library.
 */
package com.calravo.purchase.microshop.address.bean;

import java.io.Serializable;

/**
 * A district of the area library.
 */
public class AreaLocation implements Serializable {

    /**
     * Both are strings and stay null until set.
     */
    private String id;
    private String name;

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
}
