/*
 * Shows a flat list of items as rows with a fixed number of columns in a list-style AdapterView.
 * The framework sees one entry per row, and subclasses supply each cell's view through getItemView
 * and the total through getItemCount. getView builds a horizontal LinearLayout row the first time
 * and refills a recycled row after that, giving each cell an equal share of the parent width.
 * Cells past the last item hold invisible views so the row keeps its shape. Each visible cell
 * forwards clicks to the registered OnItemClickListener with its flat item index.
 */
package com.calravo.purchase.app.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.calravo.core.SwitchModeHelper;
import com.calravo.purchase.CalravoApplication;

public abstract class ColumnAdapter extends BaseAdapter {
	private ColumnAdapter.OnItemClickListener listener;

	protected Context context;

	/**
	 * Number of cells per row, starting at 1; setColumnCount calls notifyDataSetChanged so rows
	 * are regrouped at the new width.
	 */
	private int columnCount;

	public ColumnAdapter(Context context) {
		this.context = context;
		columnCount = 1;
	}

	public final void setOnItemClickListener(ColumnAdapter.OnItemClickListener listener) {
		this.listener = listener;
	}

	private final void dispatchItemClick(View view, int position) {
		if (listener != null) {
			listener.onItemClick2(view, position, getItemId(position));
		}
	}

	public final int getColumnCount() {
		return columnCount;
	}

	public final void setColumnCount(int count) {
		columnCount = count;
		notifyDataSetChanged();
	}

	@Override
    public boolean areAllItemsEnabled() {
		// Rows count as enabled only with a single column and switch mode 0. In any other case
		// row-level selection is reported as disabled, and item clicks arrive only through the
		// per-cell ItemClickListener.
		int mode = SwitchModeHelper.getSwitchMode(CalravoApplication.getAppContext());
		return getColumnCount() == 1 && mode == 0;
	}

	@Override
    public boolean isEnabled(int position) {
    	int mode = SwitchModeHelper.getSwitchMode(CalravoApplication.getAppContext());
        return getColumnCount() == 1 && mode == 0;
	}

	@Override
    public int getCount() {
		// The row count is items divided by columns, rounded up: 7 items in 3 columns give
		// ceil(2.33) = 3 rows, and the last row holds one real item.
		return (int) Math.ceil(getItemCount() * 1.0f / getColumnCount());
	}

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		View convertedView = null;

		LinearLayout layout = null;
		int itemWidth = 0;
        // Each cell gets an equal integer share of the width, e.g. 720 px over 3 columns is 240
        // px. If neither parent nor convertView is available, the width stays 0.
        if (parent != null) {
            // getView方法中的parent参数指向GridView
            itemWidth = parent.getWidth() / columnCount;
        } else {
            // getView方法中的parent参数为null时使用convertView
            if (convertView != null) {
                itemWidth = convertView.getWidth() / columnCount;
            }
        }

		if (convertView == null) {
			layout = buildRow(position, parent, itemWidth);
		} else {
			layout = (LinearLayout) convertView;

			fillRow(position, parent, layout, itemWidth);
		}

		convertedView = layout;

		return convertedView;
	}

	private LinearLayout buildRow(int position, ViewGroup parent, int itemWidth) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);

		View firstView = null;
		View lastView = null;
		for (int j = 0; j < columnCount; ++j) {
			// Flat index of this cell: row 2 of a 3-column grid covers items 6, 7 and 8.
			int itemIndex = position * columnCount + j;
			View playedView = null;
			if (itemIndex < getItemCount()) {
				// 填充真实数据
				playedView = getItemView(itemIndex, null, parent);
				playedView.setVisibility(View.VISIBLE);
				getItemView(itemIndex, playedView, parent).setOnClickListener(
						new ItemClickListener(itemIndex));
			} else {
				// 填充假数据
				playedView = getItemView(0, null, parent);
				playedView.setVisibility(View.INVISIBLE);
			}

			if (j == 0) {
				firstView = playedView;
			} else {
				lastView = playedView;
			}

			layout.addView(playedView);

			// 设置宽度
			ViewGroup.LayoutParams params = playedView.getLayoutParams();
			params.width = itemWidth;
			params.height = ViewGroup.LayoutParams.MATCH_PARENT;
			playedView.setLayoutParams(params);
		}

		// firstView is column 0 and lastView is the final column, which is null when there is one
		// column. Subclasses can override onRowBuilt to style the ends of the row.
		onRowBuilt(firstView, lastView, columnCount);

		return layout;
	}

	protected void onRowBuilt(View firstView, View lastView, int columnCount) {
	}

	/**
	 * 复用已有的一行View，重新填充各列
	 * 
	 * @param position
	 * @param parent
	 */
	private void fillRow(int position, ViewGroup parent, LinearLayout layout, int itemWidth) {
		for (int j = 0; j < columnCount; ++j) {
			int itemIndex = position * columnCount + j;
			View childView = layout.getChildAt(j);

			// A recycled row with fewer children than columns, for example after the column count
			// was raised, gets a plain View appended at that position.
			if (childView == null) {
				childView = new View(context);
				
				layout.addView(childView);
			}
			
			ViewGroup.LayoutParams params = childView.getLayoutParams();
			params.width = itemWidth;
			childView.setLayoutParams(params);
			
			if (itemIndex < getItemCount()) {
				childView.setVisibility(View.VISIBLE);
				View realView = getItemView(itemIndex, childView, parent);
				Object obj = childView.getTag();
				// An untagged child is replaced by the view getItemView returned, at the same
				// column index; a tagged child is left in place.
				if (obj == null) {
					layout.removeViewAt(j);
					layout.addView(realView, j);
				}
				realView.setOnClickListener(new ItemClickListener(itemIndex));
				
				if (!realView.equals(childView)) {
				}
			} else {
				childView.setVisibility(View.INVISIBLE);
			}
		}
	}

	protected abstract View getItemView(int paramInt, View convertView, ViewGroup parent);

	public abstract int getItemCount();

	public static abstract interface OnItemClickListener {
		public abstract void onItemClick2(View view, int itemIndex, long itemId);
	}

	private class ItemClickListener implements View.OnClickListener {
		private int position;

		public ItemClickListener(int position) {
			this.position = position;
		}

		@Override
        public void onClick(View view) {
			dispatchItemClick(view, position);
		}
	}
}
