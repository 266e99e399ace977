/*
 * Plain serializable holder for a group's top and bottom divider values, a style id and a
 * classType tag, stored in Group's style field, with no logic of its own.
 */
package com.calravo.purchase.app.model;

import java.io.Serializable;

public class GroupStyle implements Serializable{

	private int dividerBottom;
	
	private int dividerTop;

	private int styleId;

	private String classType;

	public int getDividerTop() {
		return dividerTop;
	}

	public void setDividerTop(int dividerTop) {
		this.dividerTop = dividerTop;
	}

	public int getDividerBottom() {
		return dividerBottom;
	}

	public void setDividerBottom(int dividerBottom) {
		this.dividerBottom = dividerBottom;
	}

	public int getStyleId() {
		return styleId;
	}

	public void setStyleId(int styleId) {
		this.styleId = styleId;
	}

	public String getClassType() {
		return classType;
	}

	public void setClassType(String classType) {
		this.classType = classType;
	}
}
