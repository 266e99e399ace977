/*
 * Back button handler for StoreNewProductListActivity; a click only runs the activity's
 * onBackPressed.
 */
package com.calravo.purchase.microshop.storenew.activity;

import android.view.View;

class StoreNewProductListBackClickListener implements View.OnClickListener {

	final StoreNewProductListActivity activity;

	StoreNewProductListBackClickListener(StoreNewProductListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
