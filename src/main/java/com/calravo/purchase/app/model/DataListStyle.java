package com.calravo.purchase.app.model;

import java.io.Serializable;

public class DataListStyle implements Serializable {

    private static final long serialVersionUID = -6842288721363054322L;
    /**
     * Each DEFAULT_ constant matches the initializer of its field below, so change both together.
     * imgScale has no constant and starts at 1.
     */
    public static final int DEFAULT_SLIDINGMODE = 0;
    public static final int DEFAULT_GAPVERTICAL = 0;
    public static final int DEFAULT_STYLEID = 0;
    public static final int DEFAULT_COLUMNS = 1;
    public static final int DEFAULT_GAPHORIZONTAL = 0;

    private String styleType; // 样式类型,取值有Banner,Product，Brand(品牌),shop
    private int slidingMode = 0; // 滑动模式
    private int gapVertical = 0; // 垂直方向间隙高度
    private int styleId = 0; // 样式id
    /**
     * Defaults to 1, so an unset value means one column, never zero.
     */
    private int columns = 1; // 页面分列
    private int gapHorizontal = 0; // 水平方向间隙宽度
    private float imgScale = 1f;

    /**
     * @return the styleType
     */
    public String getStyleType() {
        return styleType;
    }

    /**
     * @param styleType the styleType to set
     */
    public void setStyleType(String styleType) {
        this.styleType = styleType;
    }

    /**
     * @return the slidingMode
     */
    public int getSlidingMode() {
        return slidingMode;
    }

    /**
     * @param slidingMode the slidingMode to set
     */
    public void setSlidingMode(int slidingMode) {
        this.slidingMode = slidingMode;
    }

    /**
     * @return the gapVertical
     */
    public int getGapVertical() {
        return gapVertical;
    }

    /**
     * @param gapVertical the gapVertical to set
     */
    public void setGapVertical(int gapVertical) {
        this.gapVertical = gapVertical;
    }

    /**
     * @return the styleId
     */
    public int getStyleId() {
        return styleId;
    }

    /**
     * @param styleId the styleId to set
     */
    public void setStyleId(int styleId) {
        this.styleId = styleId;
    }

    /**
     * @return the columns
     */
    public int getColumns() {
        return columns;
    }

    /**
     * @param columns the columns to set
     */
    public void setColumns(int columns) {
        this.columns = columns;
    }

    /**
     * @return the gapHorizontal
     */
    public int getGapHorizontal() {
        return gapHorizontal;
    }

    /**
     * @param gapHorizontal the gapHorizontal to set
     */
    public void setGapHorizontal(int gapHorizontal) {
        this.gapHorizontal = gapHorizontal;
    }

    /**
     * Style checks ignore case, so "banner" and "BANNER" both match. "shop" is written in
     * lowercase but still matches "Shop".
     */
    public boolean isBannerStyle() {
        return matchesStyleType("Banner");
    }

    public boolean isProductStyle() {
        return matchesStyleType("Product");
    }

    public boolean isBrandStyle() {
        return matchesStyleType("Brand");
    }
    
    public boolean isShopStyle() {
        return matchesStyleType("shop");
    }

    /**
     * Requires styleType to have been set before any is...Style check, because the comparison is
     * called on getStyleType().
     */
    private boolean matchesStyleType(String styleType) {
        return getStyleType().equalsIgnoreCase(styleType);
    }

    public float getImgScale() {
        return imgScale;
    }

    public void setImgScale(float imgScale) {
        this.imgScale = imgScale;
    }
}
