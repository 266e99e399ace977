/*
 * Serializable bean for one delivery address as it arrives in the address list. It holds
 * identifiers, an area name list, the street, the recipient name and phone, a default flag kept as
 * text, a real-name flag, and separate province, city and district strings.
 * AddressListPresenter.convertTemps copies it into a CustomerAddress and parses the id and the
 * default flag as numbers there.
 */
package com.calravo.purchase.microshop.address.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Protocol class for parsing the new address list.
 * 
 * 
 */
public class AddressTemp implements Serializable {

    /**
     * Fixed serialization version, so serialized instances stay readable while the field layout
     * stays compatible.
     */
    private static final long serialVersionUID = 7987187284155432655L;

    /**
     * 地址id
     */
    private String id;

    /**
     * 地区id
     */
    private String areaId;

    /**
     * 地区列表
     */
    private ArrayList<String> areaList;
    /**
     * 地址
     */
    private String street;

    private String userName;

    /**
     * 收货人手机号
     */
    private String mobilephone;

    /**
     * 是否是默认地址
     */
    private String isDefault;
    /**
     * 是否完成了实名认证
     */
    private boolean realNameAuthed;

    /**
     * These fields are separate from areaList; the shown conversion to CustomerAddress takes the
     * region from areaList, not from these.
     */
    private String province;
    private String city;
    private String district;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Accessors use underscored names such as Area_id and Is_default, so anything that binds
     * properties through getters and setters sees area_id, area_list, user_name and is_default
     * rather than the field names.
     */
    public String getArea_id() {
        return areaId;
    }

    public void setArea_id(String area_id) {
        areaId = area_id;
    }

    public ArrayList<String> getArea_list() {
        return areaList;
    }

    public void setArea_list(ArrayList<String> area_list) {
        areaList = area_list;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getUser_name() {
        return userName;
    }

    public void setUser_name(String user_name) {
        userName = user_name;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public String getIs_default() {
        return isDefault;
    }

    public void setIs_default(String is_default) {
        isDefault = is_default;
    }

    public boolean isRealNameAuthed() {
        return realNameAuthed;
    }

    public void setIsRealNameAuthed(boolean realNameAuthed) {
        this.realNameAuthed = realNameAuthed;
    }

    /**
     * Leaves out province, city, district and the real-name flag.
     */
    @Override
    public String toString() {
        return "AddressTemp [id=" + id + ", area_id=" + areaId + ", area_list=" + areaList + ", street=" + street
                + ", user_name=" + userName + ", mobilephone=" + mobilephone + ", is_default=" + isDefault + "]";
    }

}
