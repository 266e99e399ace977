/*
 * Entity for one delivery address with two sets of fields: the nine column fields that
 * CustomerAddressDao binds and reads, and four extra fields that the DAO never touches. The two
 * transfer methods copy name, phone and detailed address between the sets. An address loaded from
 * the database therefore needs transferFromDB2NetStyle before the extra fields hold anything. One
 * filled through the extra fields needs transferFromNet2DBStyle before its values can reach the
 * columns.
 */
package com.calravo.purchase.app.storage.db.autogen;

import java.io.Serializable;

/**
 * Entity mapped to table CUSTOMER_ADDRESS: a delivery address kept on the device (guests) or read from the wx host.
 */
public class CustomerAddress implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null until the entity is inserted; the DAO then writes the new row id here.
     */
    private Long id;
    private String areaId;
    private String province;
    private String city;
    private String district;
    private String detailedAddress;
    private String customerName;
    private String customerPhoneNumber;
    /**
     * A boxed Integer, so null here is stored as SQL NULL, which is distinct from 0.
     */
    private Integer isDefault;

    // KEEP FIELDS - not stored: the wx host's names for the same address and its real-name flag
    private String user_name;
    private String mobilephone;
    private String street;
    /**
     * A primitive, so it defaults to false and has no null state; it is never persisted.
     */
    private boolean realNameAuthed;
    // KEEP FIELDS END

    public CustomerAddress() {
    }

    /**
     * The argument order matches the column order that CustomerAddressDao.readEntity passes in;
     * the four extra fields stay at their defaults.
     */
    public CustomerAddress(Long id, String areaId, String province, String city, String district, String detailedAddress, String customerName, String customerPhoneNumber, Integer isDefault) {
        this.id = id;
        this.areaId = areaId;
        this.province = province;
        this.city = city;
        this.district = district;
        this.detailedAddress = detailedAddress;
        this.customerName = customerName;
        this.customerPhoneNumber = customerPhoneNumber;
        this.isDefault = isDefault;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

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

    public String getDetailedAddress() {
        return detailedAddress;
    }

    public void setDetailedAddress(String detailedAddress) {
        this.detailedAddress = detailedAddress;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerPhoneNumber() {
        return customerPhoneNumber;
    }

    public void setCustomerPhoneNumber(String customerPhoneNumber) {
        this.customerPhoneNumber = customerPhoneNumber;
    }

    public Integer getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(Integer isDefault) {
        this.isDefault = isDefault;
    }

    // KEEP METHODS - put your custom methods here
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

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public boolean isRealNameAuthed() {
        return realNameAuthed;
    }

    public void setRealNameAuthed(boolean realNameAuthed) {
        this.realNameAuthed = realNameAuthed;
    }

    /** Fills the wx host's fields (user_name, mobilephone, street) from the stored ones. */
    public void transferFromDB2NetStyle() {
        // Each copy happens only when the source is non-null, so a missing stored value leaves any
        // earlier extra value in place instead of wiping it.
        if (customerName != null) {
            user_name = customerName;
        }
        if (customerPhoneNumber != null) {
            mobilephone = customerPhoneNumber;
        }
        if (detailedAddress != null) {
            street = detailedAddress;
        }
    }

    /** Fills the stored fields (name, phone, detailed address) from the wx host's ones. */
    public void transferFromNet2DBStyle() {
        // Mirrors the method above with the same null rule: with customerName "A" and user_name
        // null, customerName stays "A". Area fields and isDefault are never touched.
        if (user_name != null) {
            customerName = user_name;
        }
        if (mobilephone != null) {
            customerPhoneNumber = mobilephone;
        }
        if (street != null) {
            detailedAddress = street;
        }
    }
    // KEEP METHODS END
}
