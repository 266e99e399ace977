package com.calravo.purchase.hxcustomer.message;

import java.io.Serializable;

/**
 * 物流消息对象
 */
public class MsgTrack implements Serializable {

    /**
     * A fixed id keeps serialized track messages readable across class changes.
     */
    private static final long serialVersionUID = -1573097583189448704L;
    
    private String title;
    /**
     * Text, never parsed here. It shares MsgOrder's fields except order_title.
     */
    private String price;
    private String desc;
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
