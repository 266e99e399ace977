/*
 * Turns a list row tap into a presenter request to open a shop, passing the row's index within the
 * coupon data rather than within the list view.
 */
package com.calravo.purchase.microshop.coupon.ui;

import android.view.View;
import android.widget.AdapterView;

class ListItemClickListener implements AdapterView.OnItemClickListener {
	final CouponListFragment listFragment;

	ListItemClickListener(CouponListFragment listFragment) {
		this.listFragment = listFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position in the data list, without the header rows
		((CouponListPresenter) listFragment.getPresenter()).openShop(position - listFragment.listView.getHeaderViewsCount());
	}
}
