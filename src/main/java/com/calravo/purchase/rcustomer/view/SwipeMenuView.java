/*
 * Horizontal strip of menu buttons built from a SwipeMenu. Each SwipeMenuItem becomes a vertical
 * cell whose view id is its index, so a click reports which item was hit. Clicks reach the
 * OnSwipeItemClickListener only while the SwipeMenuLayout set through setLayout is open.
 */
package com.calravo.purchase.rcustomer.view;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calravo.core.fonts.CustomTextView;

public class SwipeMenuView extends LinearLayout implements View.OnClickListener {
	private SwipeMenuListView listView;
	private SwipeMenu menu;
	private OnSwipeItemClickListener onItemClickListener;
	private int position;
	private SwipeMenuLayout layout;

	/**
	 * @return the position
	 */
	public int getPosition() {
		return position;
	}

	/**
	 * @param position the position to set
	 */
	public void setPosition(int position) {
		this.position = position;
	}

	public SwipeMenuView(SwipeMenu menu, SwipeMenuListView listView) {
		super(menu.getContext());
		this.listView = listView;
		this.menu = menu;
		int id = 0;
		for (SwipeMenuItem item : menu.getMenuItems()) {
			// Ids count up from 0 in menu order, so the third item gets id 2 and onClick reports
			// index 2.
			addItem(item, id++);
		}
	}

	private void addItem(SwipeMenuItem item, int id) {
		// Each cell takes the item's width and the full height of the strip.
		LayoutParams params = new LayoutParams(item.getWidth(),
				LayoutParams.MATCH_PARENT);
		LinearLayout parent = new LinearLayout(getContext());
		parent.setId(id);
		parent.setGravity(Gravity.CENTER);
		parent.setOrientation(LinearLayout.VERTICAL);
		parent.setLayoutParams(params);
		parent.setBackgroundDrawable(item.getBackground());
		parent.setOnClickListener(this);
		addView(parent);

		// The icon is added before the title, so it sits above the title in the vertical cell.
		// Either part is left out when the item has none.
		if (item.getIcon() != null) {
			parent.addView(createIcon(item));
		}
		if (!TextUtils.isEmpty(item.getTitle())) {
			parent.addView(createTitle(item));
		}

	}

	private ImageView createIcon(SwipeMenuItem item) {
		ImageView iv = new ImageView(getContext());
		iv.setImageDrawable(item.getIcon());
		return iv;
	}

	private TextView createTitle(SwipeMenuItem item) {
		TextView tv = new CustomTextView(getContext());
		tv.setText(item.getTitle());
		tv.setGravity(Gravity.CENTER);
		// setTextSize(float) reads the value as scaled pixels.
		tv.setTextSize(item.getTitleSize());
		tv.setTextColor(item.getTitleColor());
		return tv;
	}

	@Override
	public void onClick(View v) {
        // setLayout must have been called before any click arrives while a listener is set, since
        // layout is read without a null check.
        if (onItemClickListener != null && layout.isOpen()) {
			onItemClickListener.onItemClick(this, menu, v.getId());
		}
	}

	public OnSwipeItemClickListener getOnSwipeItemClickListener() {
		return onItemClickListener;
	}

	public void setOnSwipeItemClickListener(
			OnSwipeItemClickListener onSwipeItemClickListener) {
		this.onItemClickListener = onSwipeItemClickListener;
	}

	public void setLayout(SwipeMenuLayout mLayout) {
		this.layout = mLayout;
	}

	public interface OnSwipeItemClickListener {
		void onItemClick(SwipeMenuView view, SwipeMenu menu, int index);
	}
}
