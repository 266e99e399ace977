/*
 * Adapter for a two-column product grid. Each Love in the list set by setLoves is turned into a
 * ProductViewBean, given edge flags from its grid position, and bound to a reused or new
 * ProductInTwoColumnsView.
 */
package com.calravo.purchase.microshop.productdetailnew.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calravo.purchase.app.model.Love;
import com.calravo.purchase.microshop.view.ProductInTwoColumnsView;
import com.calravo.purchase.microshop.viewbean.base.Edge;
import com.calravo.purchase.microshop.viewbean.common.ProductViewBean;

import java.util.ArrayList;

public class LoveGridAdapter extends BaseAdapter {

	private ArrayList<Love> loves;
	private Context context;

	/**
	 * Must be called with a list before the grid asks for its count.
	 */
	public void setLoves(ArrayList<Love> loves) {
		this.loves = loves;
	}

	public LoveGridAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return loves.size();
	}

	@Override
	public Object getItem(int position) {
		return loves.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if (convertView == null) {
			view = new ProductInTwoColumnsView(context);
		} else {
			view = convertView;
		}
		ProductViewBean item = ProductViewBean.factory.create(loves
				.get(position));
		if (item != null) {
			// Positions 0 and 1 form the first row and get a top edge.
			if (position < 2) {
				item.setVerticalEdge(Edge.TOP);
			} else {
				item.setVerticalEdge(Edge.NONE);
			}
			// Even positions are the left column and odd positions the right; for example,
			// position 3 gets RIGHT and no vertical edge.
			switch (position % 2) {
				case 0:
					item.setHorizontalEdge(Edge.LEFT);
					break;
				case 1:
					item.setHorizontalEdge(Edge.RIGHT);
					break;
				default:
					break;
			}
			((ProductInTwoColumnsView) view).bindItem(item);
		}
		return view;
	}

}
