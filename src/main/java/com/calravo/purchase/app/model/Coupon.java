package com.calravo.purchase.app.model;

import java.io.Serializable;

/**
 * One coupon. Most accessor names differ from their fields: getShop_title reads shopTitle and
 * getAccpted reads accepted. Bean-style property lookups see the accessor names, not the field
 * names.
 */
public class Coupon implements Serializable {
    //不限,品类券,商品券
    public static final String ALL = "all";
    /**
     * ALL, CATEGORY and SHOP name the three scopes listed above. Nothing in this class checks
     * range or any other field against them.
     */
    public static final String CATEGORY = "category";
    public static final String SHOP = "shop";
    private static final long serialVersionUID = -2713550808044391980L;
 
    /**
     * 领取状态
     */
    private int accepted;
    
    /**
     * 优惠券id
     */
    private String id;
    /**
     * 店铺名字
     */
    private String shopTitle;
    /**
     * 店铺id
     */
    private String shopId;
    
    /**
     * 优惠券名字
     */
    private String title;
    /**
     * 优惠券使用条件描述
     */
    private String limitDescriptionPrice;
    /**
     * 优惠券使用范围描述
     */
    private String limitDescriptionRange;
    /**
     * 优惠券面值
     */
    private String faceValue;
    
    /**
     * Start and end times are kept as the strings received and are never parsed here. Their format
     * is left to the caller.
     */
    private String startTime;
    /**
     * 优惠券结束时间
     */
    private String endTime;
    /**
     * 优惠券状态
     */
    private String status;
    
    private String couponSn;
    /**
     * 优惠券的最低购买价格
     */
    private String requireMoney;
    /**
     * 优惠券的所属用户id
     */
    private String userId;
    private String forOrdersStatus;
    /**
     * 优惠券限制描述
     */
    private String limitDescription;
    /**
     * 描述
     */
    private String message;
    /**
     * 选中标识
     */
    private boolean selected;

    
    private String couponDescription;
    
    private String  range;

    /**
     * @return the accepted
     */
    public int getAccpted() {
        // accepted is an int that stays 0 when never set.
        return accepted;
    }

    /**
     * @param accpted the accepted to set
     */
    public void setAccpted(int accpted) {
        this.accepted = accpted;
    }
    
    
    /**
     * @return the id
     */
    public String getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return the shop_title
     */
    public String getShop_title() {
        return shopTitle;
    }

    /**
     * @param shopTitle the shop_title to set
     */
    public void setShop_title(String shopTitle) {
        this.shopTitle = shopTitle;
    }

    /**
     * @return the shop_id
     */
    public String getShop_id() {
        return shopId;
    }

    /**
     * @param shopId the shop_id to set
     */
    public void setShop_id(String shopId) {
        this.shopId = shopId;
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param title the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return the limit_description_price
     */
    public String getLimit_description_price() {
        return limitDescriptionPrice;
    }

    /**
     * @param limitDescriptionPrice the limit_description_price to set
     */
    public void setLimit_description_price(String limitDescriptionPrice) {
        this.limitDescriptionPrice = limitDescriptionPrice;
    }

    /**
     * @return the limit_description_range
     */
    public String getLimit_description_range() {
        return limitDescriptionRange;
    }

    /**
     * @param limitDescriptionRange the limit_description_range to set
     */
    public void setLimit_description_range(String limitDescriptionRange) {
        this.limitDescriptionRange = limitDescriptionRange;
    }

    /**
     * @return the face_value
     */
    public String getFace_value() {
        return faceValue;
    }

    /**
     * @param faceValue the face_value to set
     */
    public void setFace_value(String faceValue) {
        this.faceValue = faceValue;
    }

    /**
     * @return the start_time
     */
    public String getStart_time() {
        return startTime;
    }

    /**
     * @param startTime the start_time to set
     */
    public void setStart_time(String startTime) {
        this.startTime = startTime;
    }
    
    /**
     * @return the end_time
     */
    public String getEnd_time() {
        return endTime;
    }

    /**
     * @param endTime the end_time to set
     */
    public void setEnd_time(String endTime) {
        this.endTime = endTime;
    }

    /**
     * @return the status
     */
    public String getStatus() {
        return status;
    }

    /**
     * @param status the status to set
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * @return the coupon_sn
     */
    public String getCoupon_sn() {
        return couponSn;
    }

    /**
     * @param couponSn the coupon_sn to set
     */
    public void setCoupon_sn(String couponSn) {
        this.couponSn = couponSn;
    }

    /**
     * @return the user_id
     */
    public String getUser_id() {
        return userId;
    }

    /**
     * @param userId the user_id to set
     */
    public void setUser_id(String userId) {
        this.userId = userId;
    }

    /**
     * @return the for_orders_status
     */
    public String getFor_orders_status() {
        return forOrdersStatus;
    }

    /**
     * @param forOrdersStatus the for_orders_status to set
     */
    public void setFor_orders_status(String forOrdersStatus) {
        this.forOrdersStatus = forOrdersStatus;
    }

    /**
     * @return the limit_description
     */
    public String getLimit_description() {
        return limitDescription;
    }

    /**
     * @param limitDescription the limit_description to set
     */
    public void setLimit_description(String limitDescription) {
        this.limitDescription = limitDescription;
    }

    /**
     * 方法名称:getMessage. <br>
     * @return String 
     */
    public String getMessage() {
        return message;
    }

    /**
     * 方法名称:setMessage. <br>
     * @param message 
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * 方法名称:isSeleted. <br>
     * @return boolean 
     */
    public boolean isSeleted() {
        // selected starts false and changes only through setSeleted.
        return selected;
    }

    /**
     * 方法名称:setSeleted. <br>
     * @param selected 
     */
    public void setSeleted(boolean selected) {
        this.selected = selected;
    }

    /**
     * 方法名称:getRequire_money. <br>
     * @return String 
     */
    public String getRequire_money() {
        // Never returns null: a missing requireMoney becomes "". This removes the null check for
        // callers, but an absent value then looks the same as an empty one.
        return requireMoney == null ? "" : requireMoney;
    }

    /**
     * 方法名称:setRequire_money. <br>
     * @param requireMoney 
     */
    public void setRequire_money(String requireMoney) {
        this.requireMoney = requireMoney;
    }
    
    /**
     * 获取优惠券面额
     * @return String
     */
    public String getCouponValue() {
        // Reads the same field as getFace_value, so both always agree.
        return faceValue;
    }
    
    /**
     * 获取优惠券使用条件
     * @return String
     */
    public String getCouponCondition() {
        // Reads the same field as getLimit_description_price, so both always agree.
        return limitDescriptionPrice;
    }

    public String getCoupon_description() {
        return couponDescription;
    }

    public void setCoupon_description(String couponDescription) {
        this.couponDescription = couponDescription;
    }

    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
    }

}
