/*
 * Root of the area library, holding provinces in list; each province nests its cities and each
 * city nests its districts.
 */
package com.calravo.purchase.microshop.address.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The area library: provinces, their cities and districts.
 */
public class CountryLocation implements Serializable {

    /**
     * Null until set; getList returns this same list.
     */
    private ArrayList<ProvinceLocation> list;

    public ArrayList<ProvinceLocation> getList() {
        return list;
    }

    public void setList(ArrayList<ProvinceLocation> list) {
        this.list = list;
    }
}
