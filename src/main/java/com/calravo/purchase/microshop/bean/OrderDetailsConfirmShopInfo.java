/*
 * Serializable shop record shown on the order confirmation page: identity, name and avatar, credit
 * role and level, bank and contact details, shipping settings, service QQ numbers, coupons,
 * subsidies card and overseas shopping info. It only stores values; getters and setters copy
 * fields in and out without checks. Accessor names are mostly snake_case (getCn_name for cnName),
 * and getId/setId map to shopId. Anything working through accessors sees those names rather than
 * the field names.
 */
package com.calravo.purchase.microshop.bean;

import com.calravo.purchase.microshop.bean.comm.OverseasShopping;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 下单页商家信息BEAN
 * 
 * 
 */
public class OrderDetailsConfirmShopInfo implements Serializable {

    /**
     * Fixed so serialized instances stay compatible when fields are added.
     */
    private static final long serialVersionUID = -7890433940757284687L;

    // 商家ID
    private String shopId;

    // 商家名称
    private String cnName;

    // 商家头像
    private String shopHeader;

    /**
     * Only stored and printed by toString; this class gives it no further meaning.
     */
    private String ownerId;

    // 商家信用角色
    private String groupRoleId;

    // 商家描述
    private String shopDescription;

    // 真实姓名
    private String realname;

    // 银行名
    private String bankName;

    // 银行账号
    private String bankNum;

    /**
     * The shipping fields are kept as raw strings; shippingJson is not parsed here.
     */
    private String shippingModel;

    /**
     * Price is a string, so any arithmetic on it must parse it first.
     */
    private String shippingPrice;

    private String shippingJson;

    // 联系地址
    private String contactAddress;

    // 详细地址
    private String detailedAddress;

    // 客服qq
    private ArrayList<String> serviceQq;

    // 手机号
    private String cellPhoneNumber;

    private String addressName;

    // 等级
    private int level;

    /**
     * Exposed through getCoupon_list/setCoupon_list; the stored list reference is returned as is.
     */
    private ArrayList<String> couponList;
    
    // 店铺等级信息
    private String leverMessage = "";
    
    /**
     * Exposed under the snake_case accessor name getSubsidies_card.
     */
    private SubsidiesInfo subsidiesCard;

    private OverseasShopping overseasShopping;

    /**
     * level is a primitive, so it reads 0 if it was never set.
     */
    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public ArrayList<String> getCoupon_list() {
        return couponList;
    }

    public void setCoupon_list(ArrayList<String> coupon_list) {
        this.couponList = coupon_list;
    }

    /**
     * Unlike the other strings here, this one starts as an empty string rather than null.
     */
    public String getLeverMessage() {
        return leverMessage;
    }

    public void setLeverMessage(String leverMessage) {
        this.leverMessage = leverMessage;
    }

    /**
     * The property is named id although the field is shopId.
     */
    public String getId() {
        return shopId;
    }

    public void setId(String id) {
        this.shopId = id;
    }

    public String getShop_header() {
        return shopHeader;
    }

    public void setShop_header(String shop_header) {
        this.shopHeader = shop_header;
    }

    public String getCn_name() {
        return cnName;
    }

    public void setCn_name(String cn_name) {
        this.cnName = cn_name;
    }

    public String getOwner_id() {
        return ownerId;
    }

    public void setOwner_id(String owner_id) {
        this.ownerId = owner_id;
    }

    public String getGroup_role_id() {
        return groupRoleId;
    }

    public void setGroup_role_id(String group_role_id) {
        this.groupRoleId = group_role_id;
    }

    public String getShop_description() {
        return shopDescription;
    }

    public void setShop_description(String shop_description) {
        this.shopDescription = shop_description;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getBank_name() {
        return bankName;
    }

    public void setBank_name(String bank_name) {
        this.bankName = bank_name;
    }

    /**
     * Bank details are plain strings with no format checks.
     */
    public String getBank_num() {
        return bankNum;
    }

    public void setBank_num(String bank_num) {
        this.bankNum = bank_num;
    }

    public String getShipping_model() {
        return shippingModel;
    }

    public void setShipping_model(String shipping_model) {
        this.shippingModel = shipping_model;
    }

    public String getShipping_price() {
        return shippingPrice;
    }

    public void setShipping_price(String shipping_price) {
        this.shippingPrice = shipping_price;
    }

    public String getShipping_json() {
        return shippingJson;
    }

    public void setShipping_json(String shipping_json) {
        this.shippingJson = shipping_json;
    }

    public String getContact_address() {
        return contactAddress;
    }

    public void setContact_address(String contact_address) {
        this.contactAddress = contact_address;
    }

    public String getDetailed_address() {
        return detailedAddress;
    }

    public void setDetailed_address(String detailed_address) {
        this.detailedAddress = detailed_address;
    }

    /**
     * A list, so one shop can carry several QQ numbers.
     */
    public ArrayList<String> getService_qq() {
        return serviceQq;
    }

    public void setService_qq(ArrayList<String> service_qq) {
        this.serviceQq = service_qq;
    }

    public String getCell_phone_number() {
        return cellPhoneNumber;
    }

    public void setCell_phone_number(String cell_phone_number) {
        this.cellPhoneNumber = cell_phone_number;
    }

    public String getAddress_name() {
        return addressName;
    }

    public void setAddress_name(String address_name) {
        this.addressName = address_name;
    }

    /**
     * Labels itself OrderDetailsShopInfo and leaves out level, couponList, leverMessage,
     * subsidiesCard and overseasShopping.
     */
    @Override
    public String toString() {
        return "OrderDetailsShopInfo [id=" + shopId + ", cn_name=" + cnName + ", shop_header=" + shopHeader
                + ", owner_id=" + ownerId + ", group_role_id=" + groupRoleId + ", shop_description=" + shopDescription
                + ", realname=" + realname + ", bank_name=" + bankName + ", bank_num=" + bankNum + ", shipping_model="
                + shippingModel + ", shipping_price=" + shippingPrice + ", shipping_json=" + shippingJson
                + ", contact_address=" + contactAddress + ", detailed_address=" + detailedAddress + ", service_qq="
                + serviceQq + ", cell_phone_number=" + cellPhoneNumber + ", address_name=" + addressName + "]";
    }

    public SubsidiesInfo getSubsidies_card() {
        return subsidiesCard;
    }

    public void setSubsidies_card(SubsidiesInfo subsidies_card) {
        this.subsidiesCard = subsidies_card;
    }

    /**
     * This pair uses a camelCase name, unlike most accessors in this class.
     */
    public OverseasShopping getOverseasShopping() {
        return overseasShopping;
    }

    public void setOverseasShopping(OverseasShopping overseasShopping) {
        this.overseasShopping = overseasShopping;
    }
}
