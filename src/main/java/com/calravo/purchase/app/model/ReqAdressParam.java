/*
 * Builds the address object sent with an order, either copied from a stored CustomerAddress or
 * left empty by the no-argument constructor. The copying constructor prefers one set of address
 * getters and falls back to another when the first returns null. The area list keeps province,
 * city and district in that order.
 */
package com.calravo.purchase.app.model;

import com.calravo.purchase.app.storage.db.autogen.CustomerAddress;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The delivery address of a new order in the wx host's shape (user_address_model): area id and
 * names, street, receiver and phone.
 */
public class ReqAdressParam implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String area_id;
    private ArrayList<String> area_list;
    private String street;
    private String user_name;
    private String mobilephone;

    public ReqAdressParam() {
    }

    /** Takes the address's fields; a null address leaves every field empty. */
    public ReqAdressParam(CustomerAddress address) {
        // The list is created before the null check, so area_list is an empty list rather than
        // null even when address is null.
        area_list = new ArrayList<String>();
        if (address == null) {
            return;
        }
        // A null id gives an empty string; otherwise the id's text is used, so an id of 42 becomes
        // "42".
        id = address.getId() == null ? "" : String.valueOf(address.getId());
        area_id = address.getAreaId();
        // Province, city and district are added in that order even when null, so for a non-null
        // address the list always holds three entries.
        area_list.add(address.getProvince());
        area_list.add(address.getCity());
        area_list.add(address.getDistrict());
        // Each of these three lines uses the first getter's value unless it is null, and only then
        // the second; an empty string from the first getter still wins.
        street = address.getDetailedAddress() != null ? address.getDetailedAddress() : address.getStreet();
        user_name = address.getCustomerName() != null ? address.getCustomerName() : address.getUser_name();
        mobilephone = address.getCustomerPhoneNumber() != null ? address.getCustomerPhoneNumber() : address.getMobilephone();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public ArrayList<String> getArea_list() {
        return area_list;
    }

    public void setArea_list(ArrayList<String> area_list) {
        this.area_list = area_list;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }
}
