/*
 * Serializable description of a list label: its text, its background and font colors as strings,
 * and an int display type.
 */
package com.calravo.purchase.app.model;

import java.io.Serializable;

/**
 * 列表样式标签
 *
 *
 */
public class StyleTag implements Serializable {

    private static final long serialVersionUID = -6898470646340784088L;

    /**
     * 标签内容
     */
    private String tag;

    /**
     * 背景颜色
     */
    private String backgroundColor;

    /**
     * 字体颜色
     */
    private String fontColor;

    /**
     *
     * 显示样式
     * 当前可用：1-满减
     */
    private int type = 0;

    //满减
    public static final int BRAND_INFO_MANJIAN_STYLE = 1;//品牌信息页

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Colors are stored as raw strings; parsing them into color values is left to the caller.
     */
    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    /**
     * The type is 0 until setType is called; the only named value in the class is 1,
     * BRAND_INFO_MANJIAN_STYLE.
     */
    public int getType() {
        return type;
    }

    /**
     * Accepts any int; nothing limits it to the named constant.
     */
    public void setType(int type) {
        this.type = type;
    }

}
