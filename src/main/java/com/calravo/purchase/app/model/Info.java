/*
 * A serializable bean of three strings for a page header: title, subtitle and image URL, each null
 * until set and returned unchanged.
 */
package com.calravo.purchase.app.model;

import java.io.Serializable;

/**
 * Header info of a brand list page.
 */
public class Info implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private String subTitle;
    /**
     * The image URL is stored as given; no form or host is checked.
     */
    private String imgUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
