/*
 * Serializable line item on the order placement page: product, SKU and shop ids, quantity, cart
 * and product versions, status and message, price, title, image and marketing details. Most values
 * are strings; only type and marketingType are ints, and needBoldLine is a boolean.
 * OrderDetailsBuyData reads type to count full-cut items. The bold-line flag marks items that need
 * a thick separator line.
 */
package com.calravo.purchase.microshop.bean;

import java.io.Serializable;

/**
 * 下单页商品信息BEAN
 * 
 * 
 */
public class OrderDetailsItem implements Serializable {

    private static final long serialVersionUID = -7531437441477805044L;
    // 商品的id
    private String productId;

    // 商品数量
    private String count;

    // 商品的sku_id
    private String skuId;

    // 商品的商家id
    private String shopId;

    // 商品的购物车版本
    private String cartVersion;

    // 商品状态
    private String status;

    // 商品状态提示信息
    private String message;

    /**
     * Kept as one string; SKU values are not parsed here.
     */
    private String skuValues;

    // 是否过期
    private String overdue;

    // 商品售价
    private String salesPrice;

    // 商品名称
    private String cnTitle;

    // 商品图片
    private String imageUrlsHead;

    /**
     * messageTag and changePrice are not part of toString.
     */
    private MessageTag messageTag;
    
    /**
     * A string like the other prices, so comparing it with salesPrice requires parsing first.
     */
    private String changePrice;

    public MessageTag getMessageTag() {
        return messageTag;
    }

    public void setMessageTag(MessageTag messageTag) {
        this.messageTag = messageTag;
    }

    public String getChangePrice() {
        return changePrice;
    }

    public void setChangePrice(String changePrice) {
        this.changePrice = changePrice;
    }

    /**
     * 购物车类型,1为满减商品
     */
    private int type;

    private String fullCutTitle;

    /**
     * Reads 0 when not set; this class does not interpret its values.
     */
    private int marketingType;

    /**
     * 购物车项是否需要分割
     * 
     */
    private boolean needBoldLine;

    // 版本号
    private String version;

    /**
     * Accessors use snake_case names over camelCase fields, for example getProduct_id for
     * productId and getCart_version for cartVersion.
     */
    public String getProduct_id() {
        return productId;
    }

    public void setProduct_id(String product_id) {
        this.productId = product_id;
    }

    /**
     * Quantity is a string; callers must parse it before doing arithmetic.
     */
    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getSku_id() {
        return skuId;
    }

    public void setSku_id(String sku_id) {
        this.skuId = sku_id;
    }

    public String getShop_id() {
        return shopId;
    }

    public void setShop_id(String shop_id) {
        this.shopId = shop_id;
    }

    /**
     * cartVersion and version are separate fields with separate accessors.
     */
    public String getCart_version() {
        return cartVersion;
    }

    public void setCart_version(String cart_version) {
        this.cartVersion = cart_version;
    }

    public String getSku_values() {
        return skuValues;
    }

    public void setSku_values(String sku_values) {
        this.skuValues = sku_values;
    }

    public String getOverdue() {
        return overdue;
    }

    public void setOverdue(String overdue) {
        this.overdue = overdue;
    }

    public String getSales_price() {
        return salesPrice;
    }

    public void setSales_price(String sales_price) {
        this.salesPrice = sales_price;
    }

    public String getCn_title() {
        return cnTitle;
    }

    public void setCn_title(String cn_title) {
        this.cnTitle = cn_title;
    }

    public String getImage_urls_head() {
        return imageUrlsHead;
    }

    public void setImage_urls_head(String image_urls_head) {
        this.imageUrlsHead = image_urls_head;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Leaves out messageTag, changePrice, type, fullCutTitle, marketingType and needBoldLine.
     */
    @Override
    public String toString() {
        return "OrderDetailsItem [product_id=" + productId + ", count=" + count + ", sku_id=" + skuId + ", shop_id="
                + shopId + ", cart_version=" + cartVersion + ", status=" + status + ", message=" + message
                + ", sku_values=" + skuValues + ", overdue=" + overdue + ", sales_price=" + salesPrice + ", cn_title="
                + cnTitle + ", image_urls_head=" + imageUrlsHead + ", version=" + version + "]";
    }

    /**
     * OrderDetailsBuyData.updateFullCutCount counts only type 1. Any other value, including the
     * default 0 of an unset field, is not counted.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFullCutTitle() {
        return fullCutTitle;
    }

    public void setFullCutTitle(String fullCutTitle) {
        this.fullCutTitle = fullCutTitle;
    }

    public int getMarketingType() {
        return marketingType;
    }

    public void setMarketingType(int marketingType) {
        this.marketingType = marketingType;
    }

    /**
     * 判断是否需要绘制粗线
     * 
     * @return 是否需要绘制粗线
     */
    public boolean isNeedBlodLine() {
        // Returns false unless setIsNeedBlodLine(true) was called.
        return needBoldLine;
    }

    /**
     * 设置是否需要绘制粗线
     * 
     * @param needBlodLine 是否需要绘制粗线
     */
    public void setIsNeedBlodLine(boolean needBlodLine) {
        this.needBoldLine = needBlodLine;
    }

}
