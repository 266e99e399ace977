/*
 * A serializable bean of three booleans, two string lists and a description, with plain getters
 * and setters and no logic.
 */
package com.calravo.purchase.app.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Quality-check block of a product page: which checks apply, five images (url head + size parameter) and a description.
 */
public class QualityCheck implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The three flags default to false, so a check absent from the answer reads as not applying.
     */
    private boolean fitting;
    private boolean goodsCheck;
    private boolean brandCheck;
    /**
     * imgList and imgParamList are separate lists; nothing here pairs them or checks that both
     * hold the same number of entries, so a caller joining a head with its parameter by index must
     * check both sizes.
     */
    private ArrayList<String> imgList;
    private ArrayList<String> imgParamList;
    private String description;

    public boolean isFitting() {
        return fitting;
    }

    public void setFitting(boolean fitting) {
        this.fitting = fitting;
    }

    public boolean isGoodsCheck() {
        return goodsCheck;
    }

    public void setGoodsCheck(boolean goodsCheck) {
        this.goodsCheck = goodsCheck;
    }

    public boolean isBrandCheck() {
        return brandCheck;
    }

    public void setBrandCheck(boolean brandCheck) {
        this.brandCheck = brandCheck;
    }

    public ArrayList<String> getImgList() {
        return imgList;
    }

    public void setImgList(ArrayList<String> imgList) {
        this.imgList = imgList;
    }

    public ArrayList<String> getImgParamList() {
        return imgParamList;
    }

    public void setImgParamList(ArrayList<String> imgParamList) {
        this.imgParamList = imgParamList;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
