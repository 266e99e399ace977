/*
 * Serializable carrier of what gets shared: a title, an image URL, a link, a description, a type
 * int and an optional commission. The five-argument constructor delegates with a null commission.
 * The no-argument constructor leaves every field null and type at 0, for setters or a deserializer
 * to fill.
 */
package com.calravo.purchase.thirdparty;

import com.calravo.purchase.microshop.bean.Commission;

import java.io.Serializable;

/**
 * 分享内容: 标题、图片、链接、描述、类型(0: 链接, 1: 图片)和商品佣金
 */
public class ShareData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private String imgUrl;
    private String url;
    private String des;
    private int type;
    /**
     * Null unless passed to the six-argument constructor or to setCommission. When it is set, Java
     * serialization writes it along with the other fields, so its class must also be serializable.
     */
    private Commission commission;

    public ShareData() {
    }

    public ShareData(String title, String imgUrl, String url, String des, int type) {
        this(title, imgUrl, url, des, type, null);
    }

    public ShareData(String title, String imgUrl, String url, String des, int type, Commission commission) {
        this.title = title;
        this.imgUrl = imgUrl;
        this.url = url;
        this.des = des;
        this.type = type;
        this.commission = commission;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Commission getCommission() {
        return commission;
    }

    public void setCommission(Commission commission) {
        this.commission = commission;
    }

    @Override
    public String toString() {
        // The commission is left out of this text, so two objects that differ only in commission
        // print the same.
        return "ShareData [title=" + title + ", imgUrl=" + imgUrl + ", url=" + url + ", des=" + des + ", type="
                + type + "]";
    }
}
