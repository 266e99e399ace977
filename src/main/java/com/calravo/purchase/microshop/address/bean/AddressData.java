/*
 * Holds one answer's addresses as AddressTemp items, on top of what it inherits from BaseInfo;
 * serializing it also needs AddressTemp to be Serializable, since ArrayList writes out its
 * elements.
 */
package com.calravo.purchase.microshop.address.bean;

import com.calravo.purchase.app.model.BaseInfo;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Answer of address_get: the user's addresses.
 */
public class AddressData extends BaseInfo implements Serializable {

    /**
     * Null until set; getData hands back this same list, not a copy.
     */
    private ArrayList<AddressTemp> data;

    public ArrayList<AddressTemp> getData() {
        return data;
    }

    public void setData(ArrayList<AddressTemp> data) {
        this.data = data;
    }
}
