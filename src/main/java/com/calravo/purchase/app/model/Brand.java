/*
 * Brand item built on BaseBean. It adds a brand id, status, start and end times, a discount, a
 * join count, a display type, a banner image and its size, a logo, an announcement banner, a
 * follow notice, a checked flag, products and style tags. getDiscount always returns a string that
 * parses as a float. getLogUrl exposes the logo url through the base log url hook.
 */
package com.calravo.purchase.app.model;

import com.calravo.core.utils.log.Logger;

import java.io.Serializable;
import java.util.ArrayList;

public class Brand extends BaseBean implements Serializable {
    private static final long serialVersionUID = -2086561881565180909L;

    private String brandId;

    private int status;

    private int endTime;

    private String discount;

    private int joinCount;


    private int showType;

    private String bannerImgUrl;

    private int bannerWidth;

    private int bannerHeight;

    private ArrayList<Product> productList;
    
    private String logoUrl;

    private Banner announcement;
    
    private int startTime;
    
    private String concernNotice;
    
    /**
     * Local selection state set through setChecked. It is not printed by toString, which is
     * inherited from BaseBean.
     */
    private boolean checked;
    
    private ArrayList<StyleTag> styleTagList;

    
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public String getConcernNotice() {
        return concernNotice;
    }

    public void setConcernNotice(String concernNotice) {
        this.concernNotice = concernNotice;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int int1) {
        this.endTime = int1;
    }

    /**
     * Parses only to validate and returns the stored text, not the parsed number: 8.5 stays 8.5,
     * and text that Float.parseFloat accepts with surrounding spaces is returned with those
     * spaces.
     */
    public String getDiscount() {
        String discountStr;
        try {
            Float.parseFloat(discount);
            discountStr = discount;
        } catch (Exception e) {
            // String.valueOf turns a null exception message into the text null before it reaches
            // Logger.
            Logger.log(String.valueOf(e.getMessage()));
            discountStr = "10";
        }
        return discountStr;
    }

    public void setDiscount(String string) {
        this.discount = string;
    }

    public int getJoinCount() {
        return joinCount;
    }

    public void setJoinCount(int joinCount) {
        this.joinCount = joinCount;
    }



    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public ArrayList<Product> getProductList() {
        return productList;
    }

    public String getBannerImgUrl() {
        return bannerImgUrl;
    }

    public void setBannerImgUrl(String bannerImgUrl) {
        this.bannerImgUrl = bannerImgUrl;
    }

    public int getBannerWidth() {
        return bannerWidth;
    }

    public void setBannerWidth(int bannerWidth) {
        this.bannerWidth = bannerWidth;
    }

    public int getBannerHeight() {
        return bannerHeight;
    }

    public void setBannerHeight(int bannerHeight) {
        this.bannerHeight = bannerHeight;
    }

    public void setProductList(ArrayList<Product> productList) {
        this.productList = productList;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    /**
     * Overrides the base hook, which returns null, so brands report their logo url as the log url.
     */
    @Override
    public String getLogUrl() {
        return logoUrl;
    }


    public Banner getAnnouncement() {
        return this.announcement;
    }

    public void setAnnouncement(Banner announcement) {
        this.announcement = announcement;
    }
    
    public ArrayList<StyleTag> getStyleTagList() {
        return styleTagList;
    }

    public void setStyleTagList(ArrayList<StyleTag> styleTagList) {
        this.styleTagList = styleTagList;
    }

    
}
