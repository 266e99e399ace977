/*
 * Text button for one attribute value that switches between a normal, a selected and an
 * unavailable look, recording which one in status as 1, 2 or 3.
 */
package com.calravo.purchase.microshop.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;

import com.calravo.core.fonts.CustomTextView;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.AttrValue;

/**
 * 详情页面选择款式的按钮(如： L M XL XXL)
 */
public class AttrButton extends CustomTextView {

	public AttrValue attrValue = null;
	private int status;

	public AttrButton(Context context, AttrValue att) {
		super(context);
		this.attrValue = att;
		setText(" " + att.getName() + " ");
		// This color is replaced right away by the one setStatusNormal sets below.
		setTextColor(getResources().getColor(R.color.color_dark_gray));
		
		setTextSize(14);
		setGravity(Gravity.CENTER);
		setStatusNormal();
		
	}

	public void setStatusNormal() {
		this.status = 1;
		setTextColor(getResources().getColor(R.color.default_text));
		setBackgroundResource(R.drawable.unselected);
	}

	public void setStatusSelected() {
		this.status = 2;
		setTextColor(Color.WHITE);
		setBackgroundColor(getResources().getColor(R.color.color_ff3355));
	}

	public void setStatusUnable() {
		this.status = 3;
		setTextColor(getResources().getColor(R.color.color_dddddd));
		setBackgroundResource(R.drawable.sku_no);
	}

	/**
	 * Answers from status instead of View's own selected state, so View.setSelected does not
	 * change the result; only setStatusSelected makes it true.
	 */
	@Override
	public boolean isSelected() {
		return (status == 2);
	}

	/**
	 * 是否可用
	 */
	public boolean isAvailable() {
		// Only setStatusUnable makes this false; normal and selected both count as available.
		return !(status == 3);
	}
}
