/*
 * An ImageView that, from any of its three constructors, makes itself clickable, sets its
 * background and attaches a BackHomeClickListener built from this view, so a layout only has to
 * declare it.
 */
package com.calravo.purchase.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.calravo.purchase.R;

public class BackHomeImageView extends ImageView {
	private Context context;

	public BackHomeImageView(Context context) {
		super(context);
		this.context = context;
		setupView();
	}

	public BackHomeImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setupView();
	}

	public BackHomeImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		setupView();
	}

	/**
	 * Called last in each constructor, so super has finished before the background and listener
	 * are set.
	 */
	private void setupView() {
		setClickable(true);
		setBackgroundResource(R.drawable.click_area_bg);
		setBackgroundResource(R.drawable.detail_main_transparent);
		setOnClickListener(new BackHomeClickListener(this));
	}
}
