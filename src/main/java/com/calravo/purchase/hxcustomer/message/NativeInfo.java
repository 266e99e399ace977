package com.calravo.purchase.hxcustomer.message;

import java.io.Serializable;

/**
 * the NativeInfo 原生协议
 */
public class NativeInfo implements Serializable {

    private static final long serialVersionUID = -4398806515739347564L;
    
    private String messageType;
    private String trackId;
    private String productId;
    /**
     * A primitive int, so it reads 0 when never set and cannot be told apart from a real 0.
     */
    private int staticsId;
    private String version;
    /**
     * A boxed Boolean has three states: true, false and null when unset. Unboxing the getter
     * result into a boolean throws NullPointerException while it is null.
     */
    private Boolean isNeedVersion;
    private String orderSn;
    private String verifyKey;

    /**
     * 商品个数
     */
    private int productCount;

    /**
     * 商品名称
     */
    private String productName;
    
    /**
     * 商品价格
     */
    private String productPrice;
    
    
    /**
     * @return the messageType
     */
    public String getMessageType() {
        return messageType;
    }
    /**
     * @param messageType the messageType to set
     */
    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }
    /**
     * @return the trackId
     */
    public String getTrackId() {
        return trackId;
    }
    /**
     * @param trackId the trackId to set
     */
    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }
    /**
     * @return the productId
     */
    public String getProductId() {
        return productId;
    }
    /**
     * @param productId the productId to set
     */
    public void setProductId(String productId) {
        this.productId = productId;
    }
    /**
     * @return the staticsId
     */
    public int getStaticsId() {
        return staticsId;
    }
    /**
     * @param staticsId the staticsId to set
     */
    public void setStaticsId(int staticsId) {
        this.staticsId = staticsId;
    }
    /**
     * @return the version
     */
    public String getVersion() {
        return version;
    }
    /**
     * @param version the version to set
     */
    public void setVersion(String version) {
        this.version = version;
    }
    /**
     * @return the isNeedVersion
     */
    public Boolean getIsNeedVersion() {
        return isNeedVersion;
    }
    /**
     * @param isNeedVersion the isNeedVersion to set
     */
    public void setIsNeedVersion(Boolean isNeedVersion) {
        this.isNeedVersion = isNeedVersion;
    }
    /**
     * @return the orderSn
     */
    public String getOrderSn() {
        return orderSn;
    }
    /**
     * @param orderSn the orderSn to set
     */
    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }
    /**
     * @return the verifyKey
     */
    public String getVerifyKey() {
        return verifyKey;
    }
    /**
     * @param verifyKey the verifyKey to set
     */
    public void setVerifyKey(String verifyKey) {
        this.verifyKey = verifyKey;
    }
    /**
     * @return the productCount
     */
    public int getProductCount() {
        return productCount;
    }
    /**
     * @param productCount the productCount to set
     */
    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }
    /**
     * @return the productName
     */
    public String getProductName() {
        return productName;
    }
    /**
     * @param productName the productName to set
     */
    public void setProductName(String productName) {
        this.productName = productName;
    }
    /**
     * @return the productPrice
     */
    public String getProductPrice() {
        return productPrice;
    }
    /**
     * @param productPrice the productPrice to set
     */
    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }
    
    

}
