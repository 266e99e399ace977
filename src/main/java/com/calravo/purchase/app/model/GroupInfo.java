/*
 * Describes a group's header or footer line: a style code that sets title placement, an optional
 * image URL, a classType tag and the text lines in infoList.
 */
package com.calravo.purchase.app.model;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 分组信息的实体类
 */
public class GroupInfo implements Serializable {

    // 正常的分组，只有一个标题, title显示在中间
    public static final int TEXT_MID_STYLE = 2;
    // 左边标题
    public static final int TEXT_LEFT_STYLE = 1;
    // 右边标题
    public static final int TEXT_RIGHT_STYLE = 3;
    // 左边图片右边标题
    public static final int TEXT_IMAGE_STYLE = 4;
    // 可以修改标题字体颜色的
    public static final int TEXT_COLOR_STYLE = 5;

    public static final int TEXT_SECOND_MID_STYLE=6;


    /**
     * Holds one of the TEXT_..._STYLE codes. They are not in placement order: centered is 2,
     * between left at 1 and right at 3.
     */
    private int style;

    private String imgUrl;

    private String classType;

    /** 数据 */
    private String[] infoList;

    public String[] getInfoList() {
        return infoList;
    }

    public void setInfoList(String[] infoList) {
        this.infoList = infoList;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

	public String getClassType() {
		return classType;
	}

	public void setClassType(String classType) {
		this.classType = classType;
	}

	@Override
	public String toString() {
		// Arrays.toString prints the infoList contents, or "null" when unset, rather than the
		// array's identity.
		return "GroupInfo{" +
				"infoList=" + Arrays.toString(infoList) +
				", style=" + style +
				", imgUrl='" + imgUrl + '\'' +
				", classType='" + classType + '\'' +
				'}';
	}
}
