package com.calravo.purchase.microshop.model;

/**
 * 可选中的条目：一个值及其选中状态
 */
public class SelectableItem {

	private String value;
	private boolean selected;

	/**
	 * The value is fixed at construction; only the selected flag can change afterwards.
	 */
	public SelectableItem(String value, boolean selected) {
		this.value = value;
		this.selected = selected;
	}

	/**
	 * @return the value
	 */
	public String getValue() {
		return value;
	}

	/**
	 * @return the selected
	 */
	public boolean isSelected() {
		return selected;
	}

	/**
	 * @param selected
	 *            the selected to set
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

}
