/*
 * Describes one product review as returned when reviews are fetched: reviewer nick, review text
 * and date, rating, attached image lists and the shop's reply. Fields are camelCase, but most
 * accessors use underscore names such as getItem_id or getRate_content, so any mapping that goes
 * by accessor names sees item_id, rate_content and so on.
 */
package com.calravo.purchase.microshop.bean.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 获取商品评论时的商品信息
 */
public class Appraise implements Serializable{

    private static final long serialVersionUID = -5322674468041551487L;
    
    private String id;
    private String itemId;
    private String skuValues;
    private String rateId;
    private String nick;  //昵称
    private String rateContent;//买家评论
    private String rateDate;//评论时间
    /**
     * Read and written through getPlatfrom and setPlatfrom, so code that goes by accessor names
     * must use that spelling.
     */
    private String platform;//评论所属平台
    /**
     * status is a String here, unlike the int status of the response wrappers.
     */
    private String status;
    /**
     * rateImgs and rateImgsTinysize are separate lists; nothing here keeps their sizes or order in
     * step, and the getters return the stored list itself, so changes made by a caller show up in
     * this object.
     */
    private ArrayList<String> rateImgs;
    /**
     * rate is a primitive int, so a review whose rate was never set reads as 0.
     */
    private int rate;
    private String shopContent;
    private String shopRateDate;
    private ArrayList<String> rateImgsTinysize;
    
    public String getId() {
        return id;
    }
    
    public void setId(String id) {
        this.id = id;
    }
    
    public String getItem_id() {
        return itemId;
    }
    
    public void setItem_id(String itemId) {
        this.itemId = itemId;
    }
    
    public String getSku_values() {
        return skuValues;
    }
    
    public void setSku_values(String skuValues) {
        this.skuValues = skuValues;
    }
    public String getRate_id() {
        return rateId;
    }
    
    public void setRate_id(String rateId) {
        this.rateId = rateId;
    }
    
    public String getNick() {
        return nick;
    }
    
    public void setNick(String nick) {
        this.nick = nick;
    }
    
    public String getRate_content() {
        return rateContent;
    }
    
    public void setRate_content(String rateContent) {
        this.rateContent = rateContent;
    }
    
    public String getRate_date() {
        return rateDate;
    }
    
    public void setRate_date(String rateDate) {
        this.rateDate = rateDate;
    }
    
    public String getPlatfrom() {
        return platform;
    }
    
    public void setPlatfrom(String platform) {
        this.platform = platform;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<String> getRate_imgs() {
		return rateImgs;
	}

	public void setRate_imgs(ArrayList<String> rateImgs) {
		this.rateImgs = rateImgs;
	}

	public int getRate() {
		return rate;
	}

	public void setRate(int rate) {
		this.rate = rate;
	}

	public String getShop_content() {
		return shopContent;
	}

	public void setShop_content(String shopContent) {
		this.shopContent = shopContent;
	}

	public String getShop_rate_date() {
		return shopRateDate;
	}

	public void setShop_rate_date(String shopRateDate) {
		this.shopRateDate = shopRateDate;
	}

	public ArrayList<String> getRate_imgs_tinysize() {
		return rateImgsTinysize;
	}

	public void setRate_imgs_tinysize(ArrayList<String> rateImgsTinysize) {
		this.rateImgsTinysize = rateImgsTinysize;
	}
}
