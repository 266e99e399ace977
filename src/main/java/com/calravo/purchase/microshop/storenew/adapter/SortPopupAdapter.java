/*
 * Renders a list of SelectableItem entries as rows of a sort-option popup. Each row is a text
 * label that is red when its item is selected and dark gray otherwise. Only the row whose value is
 * the literal 价格 shows the price sort icon; every other row keeps the icon's space but hides it.
 */
package com.calravo.purchase.microshop.storenew.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calravo.purchase.R;
import com.calravo.purchase.microshop.model.SelectableItem;

import java.util.List;

public class SortPopupAdapter extends BaseAdapter {

	private List<SelectableItem> items;
	private Context context;

	public SortPopupAdapter(List<SelectableItem> items, Context context) {
		super();
		this.items = items;
		this.context = context;
	}

	public int getCount() {

		return items.size();
	}

	public Object getItem(int position) {

		return null;
	}

	public long getItemId(int position) {

		return 0;
	}

	/**
	 * Stored as the inflated row's tag, so recycled rows reuse the views already found.
	 */
	class ViewHolder {

		//文本标签
		TextView text;

		ImageView icon;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (null == convertView) {

			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_popuplistview, null);
			holder.text = (TextView) convertView.findViewById(R.id.tv);
			holder.icon = (ImageView) convertView.findViewById(R.id.price_sort_icon);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SelectableItem item = items.get(position);
		holder.text.setText(item.getValue());

		// Both branches set a color, so a recycled row never keeps the previous item's highlight.
		if (item.isSelected()) {
			holder.text.setTextColor(context.getResources().getColor(R.color.color_red));
		} else {
			holder.text.setTextColor(context.getResources().getColor(R.color.color_text_dark_gray));
		}
		// INVISIBLE rather than GONE keeps every label in the same place whether or not the icon
		// shows; getValue must not return null here.
		if (item.getValue().equals("价格")) {
			holder.icon.setVisibility(View.VISIBLE);

		} else {
			holder.icon.setVisibility(View.INVISIBLE);
		}
		return convertView;

	}

}
