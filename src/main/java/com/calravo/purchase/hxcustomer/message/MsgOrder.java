package com.calravo.purchase.hxcustomer.message;

import java.io.Serializable;

/**
 * 订单消息对象
 */
public class MsgOrder implements Serializable {

    /**
     * A fixed id keeps serialized orders readable across class changes.
     */
    private static final long serialVersionUID = -4181364101505398406L;
    
    private String title;
    /**
     * Kept apart from title, so both can be shown separately.
     */
    private String order_title;
    /**
     * The price is stored as text and never parsed here, so any formatting passes through
     * unchanged.
     */
    private String price;
    private String desc;
    /**
     * The accessors keep the underscore, as getImg_url, so derived property names match the field
     * names.
     */
    private String img_url;
    private String item_url;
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
     * @return the order_title
     */
    public String getOrder_title() {
        return order_title;
    }
    /**
     * @param order_title the order_title to set
     */
    public void setOrder_title(String order_title) {
        this.order_title = order_title;
    }
    /**
     * @return the price
     */
    public String getPrice() {
        return price;
    }
    /**
     * @param price the price to set
     */
    public void setPrice(String price) {
        this.price = price;
    }
    /**
     * @return the desc
     */
    public String getDesc() {
        return desc;
    }
    /**
     * @param desc the desc to set
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }
    /**
     * @return the img_url
     */
    public String getImg_url() {
        return img_url;
    }
    /**
     * @param img_url the img_url to set
     */
    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }
    /**
     * @return the item_url
     */
    public String getItem_url() {
        return item_url;
    }
    /**
     * @param item_url the item_url to set
     */
    public void setItem_url(String item_url) {
        this.item_url = item_url;
    }
    
    
    
}
